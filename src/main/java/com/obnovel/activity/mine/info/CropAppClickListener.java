package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Starts the crop app the user picked. The index matches the order of the list given to
 * CropAppAdapter, and the result returns with InfoEditActivity.cropRequestCode.
 */
final class CropAppClickListener
    implements DialogInterface.OnClickListener
{
    private final ArrayList cropApps;
    final InfoEditActivity activity;

    CropAppClickListener(InfoEditActivity activity, ArrayList cropApps)
    {
        this.activity = activity;
        this.cropApps = cropApps;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.startActivityForResult(((CropAppInfo)cropApps.get(which)).intent, InfoEditActivity.cropRequestCode);
    }
}
