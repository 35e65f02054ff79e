package com.obnovel.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class ApkPathHelper {

	/**
	 * Uses exampleApp/Apk under external storage when mounted, else under the app cache dir, and
	 * creates it if missing.
	 */
	public static String getApkFilePath(Context context, String apkUrl) {
		String filePath = null;
		File f, file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = Environment.getExternalStorageDirectory();
			file = new File(file.getPath() + "/exampleApp/Apk/");
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			file = context.getCacheDir();
			file = new File(file.getPath() + "/exampleApp/Apk/");
			if (!file.exists()) {
				file.mkdirs();
			}
		}

		// The query string is cut and the rest trimmed before hashing, so URLs that differ only in
		// their query map to the same file. Returns null for a null or empty URL.
		if (apkUrl != null && !"".equals(apkUrl)) {
			if (apkUrl.indexOf('?') != -1)
				apkUrl = apkUrl.substring(0, apkUrl.indexOf('?'));
			apkUrl = apkUrl.trim();
			f = new File(file, PasswordHasher.hash(apkUrl));
			filePath = f.getPath();
		}

		return filePath;
	}
}
