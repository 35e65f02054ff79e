/*
 * After each edit of the topic body, shows how many of 300 characters remain, never going below
 * zero.
 */
package com.obnovel.activity.help;

import android.text.Editable;
import android.text.TextWatcher;

final class HelpTopicTextWatcher implements TextWatcher {
	final HelpTopicPublishActivity activity;
	HelpTopicTextWatcher(HelpTopicPublishActivity from) {
		this.activity = from;
	}
	@Override
	public final void afterTextChanged(Editable editable) {
		String text = activity.contentEdit.getText().toString();
		//显示剩余可输入字数（300减去已输入长度），不足时显示0
		if(300-text.length()<0) {
			activity.wordCountView.setText("0");
		} else {
			activity.wordCountView.setText(300-text.length()+"");
		}
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) { }
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) { }
}
