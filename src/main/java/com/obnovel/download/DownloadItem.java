package com.obnovel.download;

/**
 * A rearing member whose parts are downloaded, as a row of the download manager's tabs.
 */
public class DownloadItem {

	public String memberId;

	public String animationName;
}
