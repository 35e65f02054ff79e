/*
 * Fetches one page of a member's comments from the "getMemberCommentList" API, sending the member
 * id, a currentTime string, the page index and a page size of 10. On server code 0 the body's
 * totals, currentTime and comments are stored before empty message 100 is sent. The receiver then
 * reads getList, getSortKey, getLoadType and getNextPage. Server code 9999 becomes message 9999,
 * and other codes or any exception become 101.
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
import com.obnovel.util.LoadType;

public final class MemberCommentListFetcher implements Runnable {

	private final int PAGE_SIZE = 10;
	private Handler handler;
	private Context context;
	private ArrayList comments;
	private String memberId;
	private int pageNumber;
	private int totalPages;
	private int totalCount;
	private LoadType callback;
	private String currentTime;

	public MemberCommentListFetcher(Handler handler, Context context,
			LoadType callback, int pageNumber, String memberId,
			String currentTime) {
		this.handler = handler;
		this.context = context;
		this.callback = callback;
		this.memberId = memberId;
		this.currentTime = currentTime;
		this.pageNumber = pageNumber;
		this.comments = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();
		totalPages = body.optInt("totalPages", -1);
		totalCount = body.optInt("totalCount", -1);
		// Overwrites the caller's currentTime with the server's, or "0" when absent. Until a
		// successful response, getSortKey returns the caller's value.
		currentTime = body.optString("currentTime", "0");
		JSONArray commentListJA = body.optJSONArray("commentList");
		if (commentListJA == null || commentListJA.length() == 0) {
			return;
		}
		for (int i = 0; i < commentListJA.length(); i++) {
			JSONObject commentJO = null;
			try {
				// A non-object element is logged and skipped.
				commentJO = commentListJA.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			comments.add(commentJO);
		}
	}

	/**
	 * Pages are zero-based, and the next index is returned only while it is below totalPages,
	 * otherwise -1. With totalPages 4 and currentPage 3, the index 4 is not below 4, so the result
	 * is -1. An absent totalPages parses as -1 and also gives -1.
	 */
	public final int getNextPage(int currentPage) {
		if (totalPages > 0 && totalPages > (currentPage + 1)) {
			return currentPage + 1;
		} else {
			return -1;
		}
	}

	public final String getSortKey() {
		return currentTime;
	}

	public final ArrayList getList() {
		return comments;
	}

	public final LoadType getLoadType() {
		return callback;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("memberId", memberId);
			// The field is sent as it stands, so rerunning this instance after a success sends the
			// value taken from the previous response.
			requestBody.put("currentTime", currentTime);
			requestBody.put("pageNumber", pageNumber);
			requestBody.put("pageSize", PAGE_SIZE);
			ApiRequest apiRequest = new ApiRequest("getMemberCommentList",
					requestBody, context);
			ApiResult apiResult = apiRequest.send();
			int errorCode = apiResult.getCode();
			if (errorCode == 0) {
				parseResponse(apiResult);
				handler.sendEmptyMessage(100);
			} else if (errorCode == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(101);
			}
		} catch (Exception e) {
			// Exceptions here are not logged, and they end in message 101.
			handler.sendEmptyMessage(101);
		}
	}

}
