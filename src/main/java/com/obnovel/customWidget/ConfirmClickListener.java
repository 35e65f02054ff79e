/*
 * Positive-button listener for ConfirmDialog that passes the click on to the ConfirmCallback held
 * by the dialog it was built with.
 */
package com.obnovel.customWidget;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialog owner;

    ConfirmClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The callback is read at click time, so a null callback throws NullPointerException only
        // when confirm is pressed.
        owner.callback.onConfirm();
    }
}
