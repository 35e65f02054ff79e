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

    CropAppClickListener(InfoEditActivity infoeditactivity, ArrayList arraylist)
    {
        activity = infoeditactivity;
        cropApps = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.startActivityForResult(((CropAppInfo)cropApps.get(i)).intent, InfoEditActivity.cropRequestCode);
    }
}
