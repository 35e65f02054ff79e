package com.obnovel.download;

import android.database.Cursor;

import com.b.a.a_2;
import com.b.a.c.b_2;
import com.b.a.d.c;
import com.b.a.d.e;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of part downloads kept in obnovel_downnload.db. DownloadService hands out the list of
 * all unfinished downloads and, on top of it, lists of one member's parts.
 */
public final class DownloadManager {

	static final String TABLE = "com_obnovel_download_DownloadInfo";

	final a_2 db;

	private final List<DownloadInfo> downloads;

	/**
	 * The list of all unfinished downloads when this one shows a part of it, else null
	 */
	private final DownloadManager all;

	DownloadManager(a_2 db, List<DownloadInfo> downloads, DownloadManager all) {
		this.db = db;
		this.downloads = downloads;
		this.all = all;
	}

	public int getCount() {
		return downloads.size();
	}

	public DownloadInfo getDownload(int index) {
		return downloads.get(index);
	}

	/**
	 * Stores the part as waiting and starts fetching url into fileName; callback hears of the
	 * download after this list has recorded each event.
	 */
	public void addDownload(String memberId, String partNumber, String animationName, String animationImagePath,
			String url, String savePath, String fileName, com.b.a.d.a.d callback) throws b_2 {
		DownloadInfo info = new DownloadInfo();
		info.memberId = memberId;
		info.downloadPartNumber = partNumber;
		info.animationName = animationName;
		info.animationImagePath = animationImagePath;
		info.downloadUrl = url;
		info.savePath = savePath;
		info.fileName = fileName;
		db.execNonQuery("insert into " + TABLE + " (memberId, downloadPartNumber, animationName, animationImagePath,"
				+ " downloadUrl, fileName, savePath, state, totalBytes, downloadedBytes) values (?, ?, ?, ?, ?, ?, ?, ?, 0, 0)",
				memberId, partNumber, animationName, animationImagePath, url, fileName, savePath, info.state.ordinal());
		Cursor cursor = db.execQuery("select last_insert_rowid()");
		try {
			cursor.moveToFirst();
			info.id = cursor.getLong(0);
		} finally {
			cursor.close();
		}
		downloads.add(info);
		start(info, callback);
	}

	void start(DownloadInfo info, com.b.a.d.a.d callback) {
		info.task = c.download(info.downloadUrl, info.fileName, new DelegatingCallback(this, info, callback));
	}

	/**
	 * Stops the download and forgets it: it leaves this list, the list of all downloads and the
	 * database. Its file stays.
	 */
	public void cancelDownload(DownloadInfo info) throws b_2 {
		if (info.task != null) {
			info.task.cancel();
		}
		downloads.remove(info);
		if (all != null) {
			all.downloads.remove(info);
		}
		db.execNonQuery("delete from " + TABLE + " where id = ?", info.id);
	}

	/**
	 * Takes a finished download off this list and the list of all downloads; its row stays, so it
	 * counts as downloaded.
	 */
	public void removeDownload(DownloadInfo info) {
		downloads.remove(info);
		if (all != null) {
			all.downloads.remove(info);
		}
	}

	/**
	 * Stores the state and sizes of every download in the list.
	 */
	public void refreshAll() throws b_2 {
		for (DownloadInfo info : downloads) {
			save(info);
		}
	}

	void save(DownloadInfo info) throws b_2 {
		db.execNonQuery("update " + TABLE + " set state = ?, totalBytes = ?, downloadedBytes = ? where id = ?",
				info.state.ordinal(), info.totalBytes, info.downloadedBytes, info.id);
	}

	/**
	 * The stored downloads that the where clause selects, with its values as parameters.
	 */
	static List<DownloadInfo> load(a_2 db, String where, String... args) throws b_2 {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor cursor = db.execQuery("select * from " + TABLE + " where " + where + " order by id", args);
		try {
			while (cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.id = cursor.getLong(cursor.getColumnIndex("id"));
				info.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
				info.downloadPartNumber = cursor.getString(cursor.getColumnIndex("downloadPartNumber"));
				info.animationName = cursor.getString(cursor.getColumnIndex("animationName"));
				info.animationImagePath = cursor.getString(cursor.getColumnIndex("animationImagePath"));
				info.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
				info.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
				info.savePath = cursor.getString(cursor.getColumnIndex("savePath"));
				info.state = e.values()[cursor.getInt(cursor.getColumnIndex("state"))];
				info.totalBytes = cursor.getLong(cursor.getColumnIndex("totalBytes"));
				info.downloadedBytes = cursor.getLong(cursor.getColumnIndex("downloadedBytes"));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
