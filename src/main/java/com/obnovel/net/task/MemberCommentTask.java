/*
 * Posts a comment about a member under the "submitMemberComment" action, sending the member id and
 * comment detail together. Results reach the Handler as empty messages: 213 for code 0, 9999
 * forwarded, and 214 for other codes and any exception. The text for getMessage is stored whenever
 * a code other than 9999 came back, on success as well as on rejection.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

public final class MemberCommentTask implements Runnable {

	private String result;// 提示信息

	private Handler handler;
	private Context context;
	private String memberId;
	private JSONObject commentDetail;

	public MemberCommentTask(Handler handler, Context context,
			String memberId, JSONObject commentDetail) {
		this.handler = handler;
		this.context = context;

		this.memberId = memberId;
		this.commentDetail = commentDetail;
	}

	public final String getMessage() {
		return result;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("memberId", memberId);
			requestBody.put("commentDetail", commentDetail);

			ApiRequest request = new ApiRequest("submitMemberComment",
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
