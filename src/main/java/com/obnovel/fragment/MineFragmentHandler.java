/*
 * Applies a personal-center load result, delivered as a Message, to MineFragment's count views, or
 * shows a failure toast or the session-timeout text.
 */
package com.obnovel.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import org.json.JSONObject;

final class MineFragmentHandler extends Handler {
	
	/**
	 * Fragment whose views this handler updates.
	 */
	final MineFragment fragment;
	
	/**
	 * Constructor.
	 */
	MineFragmentHandler(MineFragment fragment){
		this.fragment = fragment;
	}
	
	public final void handleMessage(Message msg) {
		// A reply that arrives after the fragment is detached is dropped, since getString and the
		// views need the fragment attached.
		if (!this.fragment.isAdded()) {
			return;
		}
		switch (msg.what) {
		case 100:
            this.fragment.dismissDialog();
			JSONObject personalCenter = (JSONObject) msg.obj;
			// A null obj leaves the counts as they were, and a missing key shows 0.
			if (personalCenter != null) {
				String babyShowCount = personalCenter.optString("babyShowNumber", "0");
				this.fragment.babyShowCountView.setText(babyShowCount);
				String topicCount = personalCenter.optString("topicNumber", "0");
				this.fragment.topicCountView.setText(topicCount);
				// The attention and fans counts are kept as ints on the fragment, while the other
				// two counts go straight to their views as strings.
				this.fragment.attentionNumber = personalCenter.optInt("attentionNumber", 0);
				this.fragment.attentionCountView.setText(this.fragment.attentionNumber + "");
				this.fragment.fansNumber = personalCenter.optInt("fansNumber", 0);
				this.fragment.fansCountView.setText(this.fragment.fansNumber+"");
			}
			break;
		case 101:
            this.fragment.dismissDialog();
			DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.get_data_fail), Toast.LENGTH_SHORT);
			break;
		case 9999:
			this.fragment.updateDialog(this.fragment.getString(R.string.session_timeout));
			break;
		}

	}
}
