/*
 * Update button of the optional-update dialog. It calls DownloadHelper.downloadUpdate with the
 * stored updateUrl, the prompt text and the activity's handler.
 */
package com.obnovel.activity.guide;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {


    private final StartHandler handler;

    UpdateConfirmListener(StartHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.updateChecker.downloadUpdate(handler.activity.context, handler.activity.updateUrl, handler.activity.promptText, handler.activity.handler);
    }
}
