/*
 * Process-wide setup and shared state: onCreate fills the static fields (device id, user id,
 * screen size, version) and configures ShareSDK, the Baidu map SDK and the image loader. The
 * static getters and setters keep user settings in two SharedPreferences files, which are opened
 * lazily through appContext, so the settings can be used only after onCreate has set it. Each
 * setter writes with a synchronous commit. userId and userType are read from storage only once, at
 * startup.
 */
package com.obnovel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.obnovel.util.AppUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Set once in onCreate from the default display's width and height in pixels.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static String deviceId;// 手机IMEI码
    public static String userId;
    public static int userType;
    public static String appName;// app名称
    public static Context appContext;
    public static File imageDir;// 图片存放路径
    public static boolean isDebug;// 调试模式开关
    public static boolean isTestMode;
    public static boolean isNetworkAvailable = false;
    public static boolean isUpdateRequired = false;// 注册时是否需要下载最新版本
    public static boolean isPushEnabled = false;// 是否开启推送
    public static boolean isCrashReportEnabled = false;// 是否开启crash日志发送
    public static String channel;// 渠道名称
    public static String versionName;// 版本名称
    // 任务队列
    public static ArrayList pendingTasks;// 正在执行的任务集合
    /**
     * Both task lists are untyped ArrayLists that onCreate creates empty.
     */
    public static ArrayList finishedTasks;// 已完成的任务集合

    /* share 用户信息缓存 start */
    private static SharedPreferences configPrefs;// 配置缓存

    /**
     * Builds a new formatter on each call and gives local time on a 24-hour clock in the pattern
     * shown.
     */
    public static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static void setGang(String[] gang) {
        // Puts a '#' after every entry, so {"a","b"} is stored as "a#b#"; a null or empty array
        // stores an empty string.
        String joined = "";
        initConfigPrefs();
        if (gang != null && gang.length > 0) {
            for (String g : gang) {
                joined += g;
                joined += "#";
            }
        }
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putString("Gang", joined);
        editor.commit();
    }

    public static String[] getGang() {
        initConfigPrefs();
        String s = configPrefs.getString("Gang", "");
        // split drops trailing empty strings, so "a#b#" reads back as {"a","b"}. When nothing was
        // saved, the result is a one-element array that holds an empty string. An entry that
        // itself contained '#' comes back split into several entries.
        return s.split("#");
    }

    public static void setLoginFlag(Boolean flag) {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putBoolean("LoginFlag", flag);
        editor.commit();
    }

    public static boolean isLoggedIn() {
        initConfigPrefs();
        // Defaults to false until setLoginFlag stores a value.
        return configPrefs.getBoolean("LoginFlag", false);
    }

    public static void setUserType(int type) {
        // Only the stored value changes; the static userType field keeps its startup value until
        // the next onCreate reads it.
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putInt("userType", type);
        editor.commit();
    }


    public static int getMsgNotice() {
        initConfigPrefs();
        return configPrefs.getInt("msgNotice", 0);
    }

    public static int getBabyShow() {
        initConfigPrefs();
        return configPrefs.getInt("babyShow", 0);
    }

    public static int getSharedLocation() {
        initConfigPrefs();
        return configPrefs.getInt("sharedLocation", 0);
    }

    /**
     * 是否是第一次进入app
     */
    public static boolean isFirstIn() {
        initConfigPrefs();
        // Defaults to true, so it stays true until markFirstInDone writes false.
        return configPrefs.getBoolean("isFirstIn", true);
    }
    public static void markFirstInDone() {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }
    /**
     * 保存用户消息接收设置
     */
    public static void saveNoticeSettings(JSONObject obj) {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        // A key missing from obj, or one that is not numeric, is stored as 0. All three values go
        // in one commit, and getMsgNotice, getBabyShow and getSharedLocation read them back with
        // the same default.
        editor.putInt("msgNotice", obj.optInt("msgNotice", 0));
        editor.putInt("babyShow", obj.optInt("babyShow", 0));
        editor.putInt("sharedLocation", obj.optInt("sharedLocation", 0));
        editor.commit();
    }


    public static String getAnonymousUserId() {
        initConfigPrefs();
        // Returns an empty string when no id has been saved; onCreate uses this value as userId
        // when userType is 0.
        return configPrefs.getString("anonymousUserId", "");
    }
    public static void setAnonymousUserId(String userId) {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putString("anonymousUserId", userId);
        editor.commit();
    }
    public static void setUserAttribute(int id) {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putInt("userAttribute", id);
        editor.commit();
    }
    public static int getUserAttribute() {
        initConfigPrefs();
        return configPrefs.getInt("userAttribute", 0);
    }
    public static void setBabySex(int sex) {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putInt("babySex", sex);
        editor.commit();
    }
    public static int getBabySex() {
        initConfigPrefs();
        return configPrefs.getInt("babySex", 0);
    }
    public static String getBabyBirthday(){
        initConfigPrefs();
        return configPrefs.getString("babyBirthday", "");
    }
    public static void setBabyBirthday(String birthday) {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putString("babyBirthday", birthday);
        editor.commit();
    }
    public static void setBabyNickname(String nickname) {
        initConfigPrefs();
        SharedPreferences.Editor editor = configPrefs.edit();
        editor.putString("babyNickname", nickname);
        editor.commit();
    }
    public static String getBabyNickname() {
        initConfigPrefs();
        return configPrefs.getString("babyNickname", "");
    }

    private static void initConfigPrefs() {
        // Opens the userInfoConfig file on first use and caches it. appContext must already be set
        // by onCreate, otherwise this line throws a NullPointerException.
        if (configPrefs == null) {
            configPrefs = appContext.getSharedPreferences("userInfoConfig",
                    Context.MODE_PRIVATE);
        }
    }
    /**
     * A separate preferences file that holds the user profile as a JSON string.
     */
    private static SharedPreferences messagePrefs;

    public static String getUserInfoMessage() {
        initMessagePrefs();
        return messagePrefs.getString("userInfoMessage", "");
    }
    public static void setUserInfoMessage(JSONObject obj) {
        initMessagePrefs();
        SharedPreferences.Editor editor = messagePrefs.edit();
        // Stores the whole object as JSON text; onCreate later parses it to find userId.
        editor.putString("userInfoMessage", obj.toString());
        editor.commit();
    }
    private static void initMessagePrefs() {
        if (messagePrefs == null) {
            messagePrefs = appContext.getSharedPreferences("userInfoMessage",
                    Context.MODE_PRIVATE);
        }
    }
    /* share 用户信息缓存 end */

    private static MyApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before any preference helper runs, because both init methods open their
        // files through it.
        appContext = getApplicationContext();
        instance = this;
        // 获取设备信息
        Context mContext = getApplicationContext();
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);// 移动通信终端对象
        String imei = tm.getDeviceId();
        // When the IMEI is missing or shorter than 5 characters, the Wi-Fi MAC address is used
        // instead, with its colons removed and "mac" put in front, so a six-byte address becomes
        // "mac" followed by 12 hex digits.
        if (imei == null || imei.length() < 5) {// 如果没IMEI
            WifiManager wm = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            deviceId = "mac" + info.getMacAddress().replace(":", "");
        } else {
            deviceId = imei;
        }

        // 设置app名称
        appName = getString(R.string.app_name);
        versionName = AppUtils.getVersionName(getApplicationContext());
        // The channel field just mirrors the version name.
        channel = versionName;
        // 初始化任务集合
        pendingTasks = new ArrayList();
        finishedTasks = new ArrayList();
        // 初始化userId
        try {
            initConfigPrefs();
            // userType 0 takes the anonymous id, and 1 takes userId from the saved profile JSON;
            // any other value leaves userId unset.
            userType = configPrefs.getInt("userType", 0);
            if (userType == 0) {
                userId = getAnonymousUserId();
            } else if (userType == 1) {
                userId = new JSONObject(getUserInfoMessage()).optString("userId","");
            }

        } catch (JSONException e) {
            // If the saved profile text does not parse as JSON, the error is only printed and
            // userId keeps its earlier value.
            e.printStackTrace();
        }

        // 获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // 初始化sharesdk
        ShareSDK.initSDK(instance);
        SDKInitializer.initialize(this);

        // 配置ImageLoader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_stub) // resource or drawable
                .showImageOnFail(R.drawable.ic_stub) // resource or drawable
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        // The default options show ic_stub while loading, for empty URIs and on failure, decode in
        // RGB_565 (2 bytes per pixel) and fade in over 300 ms. The loader uses 3 threads at
        // priority 3 (NORM_PRIORITY 5 minus 2), a weak-reference memory cache that keeps one size
        // per image, and MD5-named disk files capped at 50 MB and 480 by 800 pixels. LIFO order
        // loads the newest request first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext)
                .threadPoolSize(3)
                .memoryCache(new WeakMemoryCache())
                .imageDownloader(new BaseImageDownloader(appContext, 10 * 1000, 60 * 1000)) // connectTimeout (10 s), readTimeout (60 s)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024) // 50
                // Mb
                .diskCacheExtraOptions(480, 800, null)
                .tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(defaultOptions).build();
        // Must run before any ImageLoader display call; doing it here lets every screen use the
        // shared instance.
        ImageLoader.getInstance().init(configuration); // Do it on Application start

        // 创建图片存储目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir.getPath() + "/obnovelCommunity/Images/";
            imageDir = new File(path);
            if (!imageDir.exists()) {
                // mkdirs also creates any missing parent folders on the path.
                imageDir.mkdirs();
            }
        }
    }
}
