/*
 * Drives the splash screen from version-check and download messages. Several codes end by posting
 * SplashRunnable with 3000 ms minus the time since startTime, so the splash lasts at least that
 * long. Code 9001 offers an optional update whose buttons either download or resume. Code 9002
 * sets finishRequested and offers only a download. Codes 9003, 9004 and 9005 open, advance and
 * close the progress dialog, and 9006 closes it and shows an error alert.
 */
package com.obnovel.activity.guide;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

import org.json.JSONObject;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class StartHandler extends Handler {

    final StartPagerActivity activity;

    StartHandler(StartPagerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 9000:
                // wait out whatever remains of the splash time
                long delay = new Date().getTime() - activity.startTime;
                activity.handler.postDelayed(new SplashRunnable(activity), (3000L - delay));
                break;
            case 9001:
                // msg.obj must be a JSONObject here. A missing updateUrl or upContent yields "".
                JSONObject data = (JSONObject) msg.obj;
                activity.updateUrl = data.optString("updateUrl");
                String upContent = data.optString("upContent", "");
                // Both listeners receive this handler so they can reach the activity's fields
                // through it.
                DialogUtils.showTwoButtonDialog(activity.context, activity.getString(R.string.newversion_info), upContent, activity.getString(R.string.get_update_info), new UpdateConfirmListener(this), activity.getString(R.string.skip_update), new SplashResumeListener(this));
                break;
            case 9006:
                DialogUtils.dismissProgressDialog();
                DialogUtils.showAlertDialog(activity.context, activity.getString(R.string.download_update_error), activity.getString(R.string.app_exit), new ExitDialogListener(this));
                break;
            case 9003:
                // msg.obj must be a Long here; it is handed to the progress dialog as its size
                // value.
                long currentSize = (Long) msg.obj;
                DialogUtils.showProgressDialog(activity.context, activity.getString(R.string.start_guide_download), currentSize);
                break;
            case 9004:
                long progress = (Long) msg.obj;
                // This uses the dialog created for code 9003, so 9004 messages must follow a 9003.
                DialogUtils.progressDialog.setCurrent(progress);
                break;
            case 9005:
                DialogUtils.dismissProgressDialog();
                activity.updateChecker.installUpdate(activity.context, activity.promptText);
                // finishRequested, set only by code 9002, makes the splash close after
                // installUpdate; otherwise the countdown resumes.
                if (activity.finishRequested) {
                    activity.finish();
                } else {
                    long delay1 = new Date().getTime() - activity.startTime;
                    activity.handler.postDelayed(new SplashRunnable(activity), 3000L - delay1);
                }
                break;
            case 9007:
                long delay2 = new Date().getTime() - activity.startTime;
                activity.handler.postDelayed(new SplashRunnable(activity), 3000L - delay2);
                break;
            case 9002:
                // finishRequested is set first, so code 9005 and ExitDialogListener close the
                // activity instead of continuing to SplashRunnable.
                activity.finishRequested = true;
                activity.dismissLoading();
                JSONObject data1 = (JSONObject) msg.obj;
                activity.updateUrl = data1.optString("updateUrl");
                String upContent1 = data1.optString("upContent", "");
                // Unlike code 9001 there is no skip button; the only listener starts the download.
                DialogUtils.showConfirmDialog(activity.context, activity.getString(R.string.newversion_info), upContent1, activity.getString(R.string.get_update_info), new UpdateRetryListener(this));
                break;
            default:
        }
    }
}
