// Stand-in for ShareSDK's per-platform account store: no sign-in ever succeeds, so it holds no user.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }
}
