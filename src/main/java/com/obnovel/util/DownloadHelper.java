package com.obnovel.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK on its own thread and then opens it for installing. The handler gets
 * 9003 with the total size (Long, -1 when the server gives none), 9004 with the bytes so far
 * (Long) after each read, then 9005 when the file is complete or 9006 when the download fails.
 */
public final class DownloadHelper implements Runnable {

	private String url;

	private String apkPath;

	private Handler handler;

	/**
	 * The file goes to ApkPathHelper's path for the url, which installUpdate opens afterwards.
	 */
	public void downloadUpdate(Context context, String url, String prompt, Handler handler) {
		this.url = url;
		this.handler = handler;
		this.apkPath = ApkPathHelper.getApkFilePath(context, url);
		new Thread(this).start();
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(60 * 1000);
			InputStream in = connection.getInputStream();
			handler.obtainMessage(9003, Long.valueOf(connection.getContentLength())).sendToTarget();
			OutputStream out = new FileOutputStream(apkPath);
			try {
				byte[] buffer = new byte[8192];
				long loaded = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					loaded += count;
					handler.obtainMessage(9004, Long.valueOf(loaded)).sendToTarget();
				}
			} finally {
				out.close();
				in.close();
			}
			handler.sendEmptyMessage(9005);
		} catch (Exception e) {
			// An unreachable or failing server, or no path to save to
			e.printStackTrace();
			handler.sendEmptyMessage(9006);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Shows the prompt, if any, and hands the downloaded APK to the package installer.
	 */
	public void installUpdate(Context context, String prompt) {
		if (!TextUtils.isEmpty(prompt)) {
			DialogUtils.showToast(context, prompt, Toast.LENGTH_SHORT);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
