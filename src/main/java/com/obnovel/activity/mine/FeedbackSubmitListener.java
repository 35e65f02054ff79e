/*
 * Handles the feedback screen's back and submit buttons. Submit copies the typed text into the
 * activity's feedbackText, then toasts a hint when it is empty, or hides the keyboard and calls
 * submitFeedback.
 */
package com.obnovel.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;

final class FeedbackSubmitListener implements View.OnClickListener
{
	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		int id = v.getId();
		switch(id)
		{
		case R.id.help_back_layout:
			activity.finish();
			break;
			
		case R.id.feedback_submit_layout:
			activity.feedbackText = activity.contentEditText.getText().toString();
			// An empty field stops here with a toast, so submitFeedback is reached only when at
			// least one character was typed.
			if(TextUtils.isEmpty(activity.feedbackText) || activity.feedbackText.length() == 0)
			{
				DialogUtils.showToast(activity.context, activity.getString(R.string.obnovel_activity_feedback_empty), Toast.LENGTH_SHORT);
			}
			else
			{
				AppUtils.hideKeyboard(activity.avatarView);
				activity.submitFeedback();
			}
			break;
		}
	}
}
