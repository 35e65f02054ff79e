/*
 * Posts a follow or unfollow request for one user to the follow list's handler when that row's
 * button is pressed. The message has code 217, and its payload holds the user's id and a type.
 */
package com.obnovel.adapter;

import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class AttentionClickListener implements android.view.View.OnClickListener{
	
	final FollowUserAdapter adapter;
	private final int attention;
	private final JSONObject user;

	AttentionClickListener(FollowUserAdapter adapter, int attention,
			JSONObject user) {
		super();
		this.adapter = adapter;
		this.attention = attention;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		// attention is the isAttention value read when the row was bound. A value of 0 sends type
		// 1, and any other value sends type 0; for example, isAttention 2 also gives type 0.
		if (attention==0)
		{
			try {
				Message message = adapter.handler.obtainMessage();
				message.what = 217;
				JSONObject result = new JSONObject();
				// The id has an empty default, so a record without userId still posts a message;
				// if put throws, the error is only printed and nothing is sent.
				result.put("userId", this.user.optString("userId", ""));
				result.put("type", 1);
				message.obj = result;
				adapter.handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				Message message = adapter.handler.obtainMessage();
				message.what = 217;
				JSONObject result = new JSONObject();
				result.put("userId", this.user.optString("userId", ""));
				result.put("type", 0);
				message.obj = result;
				adapter.handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
