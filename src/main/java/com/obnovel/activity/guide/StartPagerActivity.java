/*
 * Splash screen entry point. onCreate reads needsGuide from MyApplication.isFirstIn, loads the
 * prompt text, starts VersionCheckTask on a background thread with a StartHandler, and records
 * startTime. StartHandler and the dialog listeners read these package-private fields to time and
 * route the exit.
 */
package com.obnovel.activity.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.net.task.VersionCheckTask;
import com.obnovel.util.DownloadHelper;

import java.util.Date;

public class StartPagerActivity extends BaseActivity {

    private final long splashDelayMs = 3000L;

    Context context = this;
    Handler handler;
    DownloadHelper updateChecker = new DownloadHelper();
    String updateUrl = null;
    String promptText = null;
    /**
     * Read by SplashRunnable to choose between the landing guide and HomeActivity.
     */
    boolean needsGuide;
    /**
     * Set only by code 9002 in StartHandler. When true, finishing a download or dismissing its
     * error alert closes this activity.
     */
    boolean finishRequested;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        handler = new StartHandler(this);
        context = this;
        needsGuide = MyApplication.isFirstIn();
        promptText = context.getResources().getString(R.string.update_info);
        VersionCheckTask versinTask = new VersionCheckTask(handler, context);
        new Thread(versinTask).start();
        startTime = new Date().getTime();
    }
}
