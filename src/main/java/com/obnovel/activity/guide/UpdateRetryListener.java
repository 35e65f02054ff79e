package com.obnovel.activity.guide;

import android.content.DialogInterface;

/**
 * Only button of the forced-update dialog from code 9002. It makes the same downloadUpdate call as
 * the optional dialog's update button, using the updateUrl that code stored.
 */
final class UpdateRetryListener implements DialogInterface.OnClickListener {

    private final StartHandler handler;

    UpdateRetryListener(StartHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.updateChecker.downloadUpdate(handler.activity.context, handler.activity.updateUrl, handler.activity.promptText, handler.activity.handler);
    }
}
