/*
 * Last step of the splash. It opens the landing guide when needsGuide is set and HomeActivity
 * otherwise, then finishes the splash activity.
 */
package com.obnovel.activity.guide;

import android.content.Intent;

import com.obnovel.home.HomeActivity;

final class SplashRunnable implements Runnable {

    final StartPagerActivity activity;

    SplashRunnable(StartPagerActivity activity) {
        this.activity = activity;
    }

    public final void run() {

            // The empty Intent is always replaced in one of the two branches.
            Intent intent = new Intent();
            if (activity.needsGuide) {
                intent = new Intent(activity.context, LandingPageDesignActivity.class);
            } else {
                intent = new Intent(activity.context, HomeActivity.class);
            }
            activity.startActivity(intent);
            // Finishing keeps the splash screen out of the back stack.
            activity.finish();
    }
}
