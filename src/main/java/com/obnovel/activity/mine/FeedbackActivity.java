/*
 * Screen where the user writes feedback and sends it. onCreate wires two clickable views to one
 * shared FeedbackSubmitListener. submitFeedback shows a loading dialog, then runs a FeedbackTask
 * on a new thread with FeedbackHandler, which turns the task's messages into toasts and closes the
 * screen on success.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.net.task.FeedbackTask;

public class FeedbackActivity extends BaseActivity {

	private LinearLayout submitLayout;
	ImageView avatarView;
	EditText contentEditText;
	Context context = FeedbackActivity.this;
	String feedbackText;
	FeedbackTask feedbackTask;
	Handler handler;

	void submitFeedback() {
		showLoadingWithTitle(null, getString(R.string.saving_data));
		// The task gets whatever feedbackText holds at this moment; nothing here copies it from
		// contentEditText, so it must be filled before this call.
		feedbackTask = new FeedbackTask(handler, context, feedbackText);
		Thread thread = new Thread(feedbackTask);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_feedback);

		handler = new FeedbackHandler(this);

		submitLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		avatarView = (ImageView) findViewById(R.id.feedback_submit_layout);
		contentEditText = (EditText) findViewById(R.id.feedback_content_edit);

		FeedbackSubmitListener listener = new FeedbackSubmitListener(this);
		submitLayout.setOnClickListener(listener);
		avatarView.setOnClickListener(listener);
	}

}
