// Stand-in for the share SDK framework's stream callback that asyncview's StreamLoadCallback implements.
package m.framework.network;

import java.io.InputStream;

public interface StreamCallback {

    void onStream(InputStream in);
}
