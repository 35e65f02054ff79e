// Stand-in for ShareSDK's page base class, of which the share grid's edit-result callback is a kind.
package cn.sharesdk.framework;

import java.util.HashMap;

public class FakeActivity {

    public void onResult(HashMap<String, Object> data) {
    }
}
