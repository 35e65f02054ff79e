/*
 * Launches the crop app tapped in the chooser. The value of which indexes the same list the
 * adapter displays, and the stored explicit intent is started with requestCrop, so the result
 * returns to onActivityResult.
 */
package com.obnovel.activity.register;

import android.content.DialogInterface;

import java.util.ArrayList;

final class CropAppClickListener implements DialogInterface.OnClickListener
{
    final RegisterCompleteInfoActivity activity;
    private final ArrayList cropApps;

    CropAppClickListener(RegisterCompleteInfoActivity activity, ArrayList cropApps)
    {
        this.activity = activity;
        this.cropApps = cropApps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        CropAppInfo info = (CropAppInfo) cropApps.get(which);
        activity.startActivityForResult(info.intent, RegisterCompleteInfoActivity.requestCrop);
    }
}
