/*
 * Runnable that, when run, sets the text of one tab in the activity's indicator, for example tab 0
 * to "(12)".
 */
package com.obnovel.activity.mine.attention;

final class TabTitleUpdateTask implements Runnable {
	final ActivityAttentionAndFans activity;
	private final int tabIndex;
	private final String text;
	
	TabTitleUpdateTask(ActivityAttentionAndFans a, int id, String content) {
		activity = a;
				tabIndex = id;
				text = content;
	}
	
	@Override
	public void run() {
		activity.getIndicator().setTabText(this.tabIndex, this.text);
	}
}
