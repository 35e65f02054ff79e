/*
 * Finishes the message center on any click, whichever view it is set on; the activity attaches it
 * only to the back layout.
 */
package com.obnovel.activity.msgCenter;

import android.view.View;

final class MessageCenterClickListener implements View.OnClickListener {
	final ActivityMessageCenter activity;

	MessageCenterClickListener(final ActivityMessageCenter paramActivityMessageCenter) {
		activity = paramActivityMessageCenter;
	}
	
	@Override
	public final void onClick(final View paramView) {
		activity.finish();
	}
}
