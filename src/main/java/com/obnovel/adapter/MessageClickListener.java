/*
 * On click, posts a message with code 217 to the UserAdapter's handler, carrying the user's id and
 * type 1. This is the same payload AttentionClickListener sends when the attention flag is 0; a
 * JSON error is only printed.
 */
package com.obnovel.adapter;

import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageClickListener implements android.view.View.OnClickListener{
	
	final UserAdapter adapter;
	private final JSONObject user;

	MessageClickListener(UserAdapter adapter, JSONObject user) {
		super();
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		try {
			Message message = adapter.handler.obtainMessage();
			message.what = 217;
			JSONObject result = new JSONObject();
			result.put("userId", this.user.optString("userId", ""));
			result.put("type", 1);
			message.obj = result;
			adapter.handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	}
