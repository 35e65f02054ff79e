/*
 * Holds one crop app's icon, label and ready-to-start intent, filled by startImageCrop and drawn
 * by CropAppAdapter.
 */
package com.obnovel.activity.mine.info;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class CropAppInfo
{
    public Drawable icon;
    public CharSequence label;
    public Intent intent;
    final InfoEditActivity activity;

    public CropAppInfo(InfoEditActivity activity)
    {
        this.activity = activity;
    }
}
