/*
 * Runs on the thread that created it and applies background-task results to InfoEditActivity.
 * Depending on message.what, it shows a loading or a toast, submits the info after an avatar
 * upload, or finishes the screen; unknown codes are ignored.
 */
package com.obnovel.activity.mine.info;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import java.util.ArrayList;

final class InfoEditHandler extends Handler
{
    final InfoEditActivity activity;

    InfoEditHandler(InfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 9999:
            // This branch shows a cancelable loading with the not-connected text instead of
            // dismissing loading.
            activity.showCancelableLoading(activity.getString(R.string.common_toast_net_not_connect));
            return;

        case 205:
            activity.dismissLoading();
            // The first uploaded URL becomes the portrait, then the info is submitted without a
            // second loading view.
            ArrayList urls = activity.avatarUploader.getUploadedUrls();
            activity.portraitUrl = (String)urls.get(0);
            activity.submitUserInfo(false);
            return;

        case 206:
            activity.dismissLoading();
            DialogUtils.showToast(activity.context, activity.getString(R.string.edit_info_prompt_f), Toast.LENGTH_SHORT);
            return;

        case 236:
            activity.dismissLoading();
            DialogUtils.showToast(activity.context, activity.getString(R.string.edit_info_prompt_s), Toast.LENGTH_SHORT);
            // This is the only branch that closes the screen, after its prompt toast.
            activity.finish();
            return;

        case 237:
            activity.dismissLoading();
            DialogUtils.showToast(activity.context, activity.getString(R.string.edit_info_prompt_f), Toast.LENGTH_SHORT);
            return;
        }
    }
}
