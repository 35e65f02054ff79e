/*
 * Button handler for the alert shown when an update download reports an error. If finishRequested
 * is set it closes the splash activity; otherwise it resumes the 3000 ms splash countdown.
 */
package com.obnovel.activity.guide;

import android.content.DialogInterface;

import java.util.Date;

final class ExitDialogListener implements DialogInterface.OnClickListener {


    private final StartHandler handler;

    ExitDialogListener(StartHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (handler.activity.finishRequested) {
            handler.activity.finish();
        } else {
            // Example: if 1200 ms have passed since startTime, SplashRunnable is posted with an
            // 1800 ms delay.
            long delayMs = new Date().getTime() - handler.activity.startTime;
            handler.activity.handler.postDelayed(new SplashRunnable(handler.activity), (3000L - delayMs));
        }
    }
}
