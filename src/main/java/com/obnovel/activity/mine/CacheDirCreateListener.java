/*
 * Runs when the clear-cache dialog is confirmed. It empties the app cache through FileUtil, then
 * empties an obnovelCommunity folder, which sits on external storage when that is mounted and
 * under the app cache directory otherwise.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.obnovel.util.FileUtil;

import java.io.File;

/**
 * Confirm action for clearing the cache: general cache first, then the obnovelCommunity folder.
 */
final class CacheDirCreateListener implements DialogInterface.OnClickListener
{
	final PersonalSettingsClickListener parent;
	
	CacheDirCreateListener(PersonalSettingsClickListener listener)
	{
		this.parent = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		FileUtil.clearCache(parent.activity.context);
		Context context = parent.activity.context;
		File image;
        // Only the fully mounted state selects external storage, so read-only or absent media fall
        // back to the internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	File externalStorageDirectory = Environment.getExternalStorageDirectory();
            image = new File(externalStorageDirectory.getPath() + "/obnovelCommunity/");
            // The folder is created if it is missing before clearDirectory is handed its path.
            if (!image.exists()) {
                image.mkdirs();
            }
        } else {
            File cacheDir = context.getCacheDir();
            image = new File(cacheDir.getPath() + "/obnovelCommunity/");
            if (!image.exists()) {
            	image.mkdirs();
            }
        }
		FileUtil.clearDirectory(image.toString());
	}

}
