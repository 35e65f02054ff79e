/*
 * Callback whose onConfirm runs when the user presses the confirm button of ConfirmDialog.
 */
package com.obnovel.customWidget;

public interface ConfirmCallback {
    void onConfirm();
}
