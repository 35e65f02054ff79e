/*
 * Submits a comment on a topic through the "submitTopicComment" action, with topicId and
 * commentDetail as sibling fields of the body. Replies become empty messages on the Handler: 213
 * for code 0, 9999 unchanged, and 214 for other codes and thrown exceptions. getResult returns the
 * server text, which is set for any reply other than 9999 and stays null otherwise.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

public final class TopicCommentTask implements Runnable {

	private String result;// 提示信息

	private Handler handler;
	private Context context;
	private String topicId;
	private JSONObject commentDetail;

	public TopicCommentTask(Handler handler, Context context,
			String topicId, JSONObject commentDetail) {
		this.handler = handler;
		this.context = context;

		this.topicId = topicId;
		this.commentDetail = commentDetail;
	}

	public final String getResult() {
		return result;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("topicId", topicId);
			requestBody.put("commentDetail", commentDetail);

			ApiRequest request = new ApiRequest("submitTopicComment",
					requestBody, context);

			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {
				result = response.getMessage();
				handler.sendEmptyMessage(213);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				result = response.getMessage();
				handler.sendEmptyMessage(214);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(214);
		}

	}

}
