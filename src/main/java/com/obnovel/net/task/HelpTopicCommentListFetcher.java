/*
 * Fetches the comments of one help topic from the "getHelpTopicCommentList" API by topic id and
 * keeps each comment as a JSONObject. run sends the request on the calling thread. On server code
 * 0 it fills the list before sending empty message 238, and the receiver then reads getComments.
 * Server code 9999 becomes message 9999, and any other code or exception becomes 239.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

public final class HelpTopicCommentListFetcher implements Runnable {

	private Handler handler;
	private Context context;
	private ArrayList comments;
	private String topicId;

	public HelpTopicCommentListFetcher(Handler handler, Context context,
			String topicId) {
		this.handler = handler;
		this.context = context;
		this.topicId = topicId;
		this.comments = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		// One try covers the whole loop, so a non-object element ends parsing there. The comments
		// added before it are kept, and message 238 is still sent.
		try {
			JSONObject body = apiResult.getBody();
			JSONArray commentListJA = body.optJSONArray("commentList");
			if (commentListJA == null || commentListJA.length() == 0) {
				return;
			}
			for (int i = 0; i < commentListJA.length(); i++) {
				JSONObject commentJO = commentListJA.getJSONObject(i);
				comments.add(commentJO);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public final ArrayList getComments() {
		return comments;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("topicId", topicId);
			ApiRequest apiRequest = new ApiRequest("getHelpTopicCommentList",
					requestBody, context);
			ApiResult apiResult = apiRequest.send();
			int errorCode = apiResult.getCode();
			if (errorCode == 0) {
				parseResponse(apiResult);
				handler.sendEmptyMessage(238);
			} else if (errorCode == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(239);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(239);
		}

	}

}
