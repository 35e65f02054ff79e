/*
 * Handler for the skip button of the optional-update dialog. It resumes the splash by posting
 * SplashRunnable after whatever remains of 3000 ms since startTime.
 */
package com.obnovel.activity.guide;

import android.content.DialogInterface;

import java.util.Date;

final class SplashResumeListener implements DialogInterface.OnClickListener {


    private final StartHandler handler;

    SplashResumeListener(StartHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // If the dialog stayed open past 3000 ms, the delay is zero or negative and the runnable
        // runs as soon as the queue reaches it.
        long delayMs = new Date().getTime() - handler.activity.startTime;
        handler.activity.handler.postDelayed(new SplashRunnable(handler.activity), 3000L - delayMs);
    }
}
