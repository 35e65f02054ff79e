package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

/**
 * Handles the avatar source menu: item 0 takes a camera photo, item 1 picks an existing image, and
 * other indexes do nothing.
 */
final class PhotoSourceClickListener
    implements DialogInterface.OnClickListener
{
    final InfoEditClickListener owner;

    PhotoSourceClickListener(InfoEditClickListener infoeditclicklistener)
    {
        owner = infoeditclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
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
