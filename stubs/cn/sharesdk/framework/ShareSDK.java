// Stand-in for the ShareSDK entry point: no network; it hands out platforms by name and keeps the last shared params for a run to read.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

public final class ShareSDK {

    static volatile Platform.ShareParams lastShareParams;

    public static void initSDK(Context context) {
    }

    /** The platform of that name (QZone.NAME, SinaWeibo.NAME, or any other name). */
    public static Platform getPlatform(Context context, String name) {
        if (QZone.NAME.equals(name)) return new QZone(context);
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
        return new Platform(context, name);
    }

    /** What the last Platform.share was given, or null when nothing was shared yet. */
    public static Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
