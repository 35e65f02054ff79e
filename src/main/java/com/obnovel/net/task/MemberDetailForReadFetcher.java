/*
 * Loads a member's reading details from the "getMemberDetailForRead" API: title, content URL,
 * comment count text and collect flag. Parsing happens inside run, which sends the request on the
 * calling thread and, on server code 0, sets the fields before sending empty message 100. Server
 * code 9999 becomes message 9999, and other codes or any exception give 101. getTitle and
 * getDisplayTitle return the same title.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

public final class MemberDetailForReadFetcher implements Runnable {

	private Handler handler;
	private Context context;
	private String memberId;
	private String memberTitle;
	private String contentUrl;
	private String commentNumber;
	private int isCollect;

	public MemberDetailForReadFetcher(Handler handler, Context context,
			String memberId) {
		this.handler = handler;
		this.context = context;
		this.memberId = memberId;
	}

	public final int getCollectState() {
		return isCollect;
	}

	public final String getUrl() {
		return contentUrl;
	}

	public final String getTitle() {
		return memberTitle;
	}

	public final String getDisplayTitle() {
		return memberTitle;
	}

	public final String getSummary() {
		return commentNumber;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("memberId", memberId);
			ApiRequest apiRequest = new ApiRequest("getMemberDetailForRead",
					requestBody, context);
			ApiResult apiResult = apiRequest.send();
			int errorCode = apiResult.getCode();
			if (errorCode == 0) {
				JSONObject body = apiResult.getBody();
				// If "memberDetail" is absent this is null and the next line throws, so the catch
				// below sends 101 instead of 100.
				JSONObject memberDetail = body.optJSONObject("memberDetail");
				memberTitle = memberDetail.optString("memberTitle");
				contentUrl = memberDetail.optString("contentUrl");
				// Unlike the play-detail fetch, the comment count has no "0" default and reads as
				// an empty string when absent.
				commentNumber = memberDetail.optString("commentNumber");
				isCollect = memberDetail.optInt("isCollect", 0);
				handler.sendEmptyMessage(100);
			} else if (errorCode == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(101);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(101);
		}
	}

}
