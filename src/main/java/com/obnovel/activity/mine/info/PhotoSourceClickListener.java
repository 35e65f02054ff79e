/*
 * Acts on the photo-source choice, reaching the activity through the owning click listener: index
 * 0 takes a photo, 1 picks one, and other indexes do nothing.
 */
package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

final class PhotoSourceClickListener
    implements DialogInterface.OnClickListener
{
    final InfoEditClickListener owner;

    PhotoSourceClickListener(InfoEditClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
        default:
            return;

        case 0:
            owner.activity.takePhoto();
            return;

        case 1:
            owner.activity.pickPhoto();
            break;
        }
    }
}
