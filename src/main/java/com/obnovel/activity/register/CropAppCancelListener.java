/*
 * When the crop chooser is cancelled and imageUri is set, deletes that image through the content
 * resolver, ignores any failure, and then clears imageUri.
 */
package com.obnovel.activity.register;

import android.content.DialogInterface;

final class CropAppCancelListener implements DialogInterface.OnCancelListener
{
    final RegisterCompleteInfoActivity activity;

    CropAppCancelListener(RegisterCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        if (activity.imageUri != null)
        {
            try
            {
                activity.getContentResolver().delete(activity.imageUri, null, null);
            }
            catch (Exception e)
            {
            }

            activity.imageUri = null;
        }
    }
}
