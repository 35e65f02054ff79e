/*
 * Carries a tab index and text from onResult, so the indicator's tab label can be changed when
 * this runs on the UI thread.
 */
package com.obnovel.activity.msgCenter;

final class ShowMessageRunnable implements Runnable {
	final ActivityMessageCenter activity;
	private final int resultCode;
	private final String message;

	ShowMessageRunnable(final ActivityMessageCenter paramActivityMessageCenter,
			final int paramInt, final String paramString) {
		activity = paramActivityMessageCenter;
		resultCode = paramInt;
		message = paramString;
	}
	
	@Override
	public final void run() {
		activity.getIndicator().setTabText(resultCode, message);
	}
}
