package com.obnovel.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.b.a.a_2;
import com.b.a.c.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs while downloads are kept in this process, and owns their list. Unfinished downloads of an
 * earlier run start again when the list is first asked for.
 */
public class DownloadService extends Service {

	static final String DB_NAME = "obnovel_downnload.db";

	private static DownloadManager downloadManager;

	/**
	 * The list of all unfinished downloads in the app's download database, shared by the whole
	 * app.
	 */
	public static synchronized DownloadManager getDownloadManager(Context context) {
		a_2 db = open(context);
		if (downloadManager == null || downloadManager.db != db) {
			List<DownloadInfo> unfinished = new ArrayList<DownloadInfo>();
			try {
				unfinished = DownloadManager.load(db, "state != ?", "5");
			} catch (b_2 ex) {
				com.b.a.f.d.a(ex.getMessage(), ex);
			}
			downloadManager = new DownloadManager(db, unfinished, null);
			for (DownloadInfo info : unfinished) {
				downloadManager.start(info, null);
			}
			context.startService(new Intent(context, DownloadService.class));
		}
		return downloadManager;
	}

	/**
	 * One member's downloads: for type "SUCCESS" its finished parts as stored, otherwise its
	 * entries in the list of unfinished downloads, which run on.
	 */
	public static DownloadManager getGroupDownloadManager(Context context, String type, String memberId) {
		DownloadManager all = getDownloadManager(context);
		List<DownloadInfo> group = new ArrayList<DownloadInfo>();
		if ("SUCCESS".equals(type)) {
			try {
				group = DownloadManager.load(all.db, "memberId = ? and state = ?", memberId, "5");
			} catch (b_2 ex) {
				com.b.a.f.d.a(ex.getMessage(), ex);
			}
		} else {
			for (int i = 0; i < all.getCount(); i++) {
				if (TextUtils.equals(all.getDownload(i).memberId, memberId)) {
					group.add(all.getDownload(i));
				}
			}
		}
		return new DownloadManager(all.db, group, all);
	}

	/**
	 * Opens the download database, creating its table on first use.
	 */
	static a_2 open(Context context) {
		a_2 db = a_2.a(context, DB_NAME);
		try {
			db.execNonQuery("create table if not exists " + DownloadManager.TABLE + " (id integer primary key autoincrement,"
					+ " memberId text, downloadPartNumber text, animationName text, animationImagePath text,"
					+ " downloadUrl text, fileName text, savePath text, state integer, totalBytes integer,"
					+ " downloadedBytes integer)");
		} catch (b_2 ex) {
			com.b.a.f.d.a(ex.getMessage(), ex);
		}
		return db;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		try {
			if (downloadManager != null) {
				downloadManager.refreshAll();
			}
		} catch (b_2 ex) {
			com.b.a.f.d.a(ex.getMessage(), ex);
		}
		super.onDestroy();
	}
}
