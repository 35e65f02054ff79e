/*
 * Handles the publish screen's buttons by view id: back asks for confirmation, publish disables
 * itself then validates and sends, and the emoji button hides the keyboard and toggles the emoji
 * panel.
 */
package com.obnovel.activity.help;

import android.view.View;

import com.obnovel.R;
import com.obnovel.customWidget.ConfirmDialog;
import com.obnovel.util.AppUtils;

final class PublishClickListener implements View.OnClickListener {
	final HelpTopicPublishActivity activity;
	PublishClickListener(HelpTopicPublishActivity from) {
		this.activity = from;
	}
	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_button:
			new ConfirmDialog(activity.context, new ExitDialogListener(this)).showConfirmDialog();
			break;
		case R.id.publish_send_button:
			// Disabling first blocks repeat taps while a post runs; validation and handler failure
			// paths re-enable it.
			activity.publishButton.setEnabled(false);
			activity.publishTopic();
			break;
		case R.id.emoji_toggle_button:
			AppUtils.hideKeyboard(activity.emojiToggle);
			if(!activity.emojiPanelVisible) {
				activity.emojiPanelVisible = true;
				activity.emojiPanel.setVisibility(View.VISIBLE);
			} else {
				activity.emojiPanelVisible = false;
				activity.emojiPanel.setVisibility(View.GONE);
			}
			break;
			
		default:
			break;
		}
	}
}
