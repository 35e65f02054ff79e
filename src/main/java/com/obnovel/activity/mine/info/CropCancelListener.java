/*
 * Runs when the crop-app chooser is cancelled. It deletes the content at imageUri and clears the
 * field.
 */
package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

final class CropCancelListener
    implements DialogInterface.OnCancelListener
{
    final InfoEditActivity activity;

    CropCancelListener(InfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        if (activity.imageUri != null)
        {
            // A failed delete is ignored; imageUri is set to null either way, so the next save of
            // instance state stores null.
            try
            {
                activity.getContentResolver().delete(activity.imageUri, null, null);
            }
            catch (Exception e) { }
            activity.imageUri = null;
        }
    }
}
