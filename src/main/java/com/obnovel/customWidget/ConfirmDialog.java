/*
 * Shows an alert titled with the app name, with its message taken from the
 * cancel_order_confirm_message resource. Confirm calls the ConfirmCallback through
 * ConfirmClickListener. Cancel gets a null listener, so it only closes the alert.
 */
package com.obnovel.customWidget;

import android.app.AlertDialog;
import android.content.Context;

import com.obnovel.R;

public final class ConfirmDialog {

    private Context context;
    /**
     * Package-private so that ConfirmClickListener can read it when the button is pressed.
     */
    ConfirmCallback callback;

    public ConfirmDialog(Context context, ConfirmCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Builds and shows a new alert on each call, so two calls show two alerts.
     */
    public final void showConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
        dialog.setTitle(context.getResources().getString(R.string.app_name));
        dialog.setMessage(context.getResources().getString(R.string.cancel_order_confirm_message));
        dialog.setPositiveButton(context.getResources().getString(R.string.button_confirm), new ConfirmClickListener(this));
        dialog.setNegativeButton(context.getResources().getString(R.string.button_cancel), null);
        dialog.show();
    }
}
