package com.obnovel.download;

import com.b.a.d.c;
import com.b.a.d.e;

/**
 * One part's download, a row of com_obnovel_download_DownloadInfo: the table takes the class's
 * name and its columns take the field names.
 */
public final class DownloadInfo {

	long id;

	String memberId;

	String downloadPartNumber;

	String animationName;

	String animationImagePath;

	String downloadUrl;

	/**
	 * The zip file the part is saved to
	 */
	String fileName;

	/**
	 * The part's name as its row shows it: the member's title and the part number
	 */
	String savePath;

	e state = e.WAITING;

	long totalBytes;

	long downloadedBytes;

	/**
	 * The running download; null for a finished part, and not stored
	 */
	c task;

	/**
	 * Selected on the manager screens; not stored
	 */
	private boolean visible;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getFileName() {
		return fileName;
	}

	public String getSavePath() {
		return savePath;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public e getState() {
		return state;
	}

	public c getTask() {
		return task;
	}
}
