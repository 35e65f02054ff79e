package com.obnovel.download;

/**
 * One member's downloads of one status: how many parts, and the member's image.
 */
public final class GroupSummary extends DownloadItem {

	public int count;

	public String animationImagePath;
}
