/*
 * Dispatches clicks on the add-show toolbar and form rows by view id: leaving with confirmation,
 * sending, picking a date, toggling the emoji panel, and retrying the location.
 */
package com.obnovel.activity.baby;

import android.view.View;

import com.obnovel.R;
import com.obnovel.customWidget.ConfirmDialog;
import com.obnovel.customWidget.DateTimePickerDialog;
import com.obnovel.util.AppUtils;

final class AddBabyShowToolbarClickListener implements View.OnClickListener {

	final AddBabyShowActivity activity;

	AddBabyShowToolbarClickListener(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layoutLeftButton:
				new ConfirmDialog(activity.context, new AddBabyShowCloseDialogListener(this)).showConfirmDialog();
				break;
			case R.id.layoutRightButton:
				// The button stays disabled until AddBabyShowHandler re-enables it for an upload
				// or submit result.
				activity.sendButton.setEnabled(false);
				activity.checkAndUpload();
				break;
			case R.id.add_baby_show_time_layout:
				// 日期选择器
				DateTimePickerDialog.showDateTimePicker(activity.context, activity.timeText).show();
				break;
			case R.id.add_baby_show_emojicon_button:
				// The soft keyboard is hidden through cameraButton before the panel toggles, and
				// emojiShown tracks whether the panel is visible.
				AppUtils.hideKeyboard(activity.cameraButton);
				if (!activity.emojiShown) {
					activity.emojiShown = true;
					activity.emojiPanel.setVisibility(View.VISIBLE);
				}
				else {
					activity.emojiShown = false;
					activity.emojiPanel.setVisibility(View.GONE);
				}
				break;
			case R.id.add_baby_show_place_layout:
				// After an address has resolved (retryCount 1), a tap sets retryCount to 3 and
				// shows the pick-failure text; otherwise it re-arms firstLocate so
				// AddBabyShowLocationListener handles the next fix.
				if (activity.retryCount == 1) {
					activity.retryCount = 3;
					activity.placeText.setText(activity.context.getResources().getString(R.string.data_published_show_place_failure_pick));
				}
				else {
					activity.placeText.setText(activity.context.getResources().getString(R.string.data_published_show_place_message));
					activity.firstLocate = true;
				}
				break;
		}
	}
}
