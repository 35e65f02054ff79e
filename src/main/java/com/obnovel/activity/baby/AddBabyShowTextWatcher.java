/*
 * Keeps hintText showing how many of 300 characters remain in contentEdit.
 */
package com.obnovel.activity.baby;

import android.text.Editable;
import android.text.TextWatcher;

final class AddBabyShowTextWatcher implements TextWatcher {

	final AddBabyShowActivity activity;

	AddBabyShowTextWatcher(AddBabyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String content = activity.contentEdit.getText().toString();
		int rest = 300 - content.length();
		// The count comes from contentEdit's full text, not from s; for example, 120 characters
		// shows 180, while 310 characters gives -10 and shows 0.
		if (rest < 0) {
			activity.hintText.setText("0");
		}
		else {
			activity.hintText.setText("" + rest);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
