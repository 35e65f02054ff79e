package com.obnovel.fragment.baby;

import android.content.DialogInterface;

/**
 * OK in the nearby tab's "share your location?" dialog: turns location sharing on at the server.
 */
final class RootClickListener implements DialogInterface.OnClickListener {
    final FragmentNear fragment;
    
    RootClickListener(FragmentNear fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadLocationSetting();
    }
}
