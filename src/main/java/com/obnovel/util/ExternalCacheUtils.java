/*
 * Returns the app's external cache directory only while external storage is mounted, and null
 * otherwise, so callers must handle null.
 */
package com.obnovel.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class ExternalCacheUtils {

	public static File getExternalCacheDirectory(Context context) {
		File cacheDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = context.getExternalCacheDir();
		}
		return cacheDir;
	}

}
