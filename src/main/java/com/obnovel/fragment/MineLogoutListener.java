/*
 * Handles OK in the logout dialog: it closes the dialog, then calls MineFragment.logout on the
 * fragment reached through the MineClickListener that built the dialog.
 */
package com.obnovel.fragment;

import android.content.DialogInterface;

final class MineLogoutListener implements DialogInterface.OnClickListener {
    final MineClickListener listener;
    
    MineLogoutListener(final MineClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        MineFragment.logout(this.listener.fragment);
    }
}
