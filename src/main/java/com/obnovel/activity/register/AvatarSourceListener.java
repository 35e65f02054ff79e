package com.obnovel.activity.register;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * Avatar source chooser. Item 0 takes a photo with the camera; item 1 opens the obnovel.ACTION_PICK
 * screen. Both results go to cropping.
 */
final class AvatarSourceListener implements DialogInterface.OnClickListener
{
    final CompleteInfoClickListener owner;

    AvatarSourceListener(CompleteInfoClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0:
            {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The timestamp gives each capture its own file. imageUri is set before launch so
                // that onActivityResult can crop this file.
                owner.activity.imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

                intent.putExtra(MediaStore.EXTRA_OUTPUT, owner.activity.imageUri);
                try
                {
                    intent.putExtra("return-data", true);
                    owner.activity.startActivityForResult(intent, RegisterCompleteInfoActivity.requestCamera);
                }
                catch (ActivityNotFoundException e)
                {
                    // Without a camera app, nothing is launched and imageUri still points at the
                    // unused file; a toast says so.
                    e.printStackTrace();
                    Toast.makeText(owner.activity, "Can not find camera app", Toast.LENGTH_LONG).show();
                }

                break;
            }

            case 1:
                Intent localIntent = new Intent("obnovel.ACTION_PICK");
                owner.activity.startActivityForResult(localIntent, RegisterCompleteInfoActivity.requestPick);

                break;

            default:
                break;
        }
    }
}
