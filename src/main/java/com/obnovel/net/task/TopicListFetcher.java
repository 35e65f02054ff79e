/*
 * Fetches one page of help topics for a theme from the "getHelpTopicList" API, sending the theme
 * id, a currentTime string, the page index and a page size of 10. On server code 0 the totals, the
 * server's currentTime and the topics are stored before empty message 100 is sent, and the
 * receiver then reads the list, the time and nextPage. Server code 9999 becomes message 9999, and
 * other codes or any exception become 101. getTopics and getList return the same list, and
 * getLastId and getTopicId both return currentTime.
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

public final class TopicListFetcher implements Runnable {

	private final int PAGE_SIZE = 10;
	private Handler handler;
	private Context context;
	private ArrayList topics;
	private String themeId;
	private int pageNumber;
	private int totalPages;
	private int totalCount;
	private LoadType callback;
	private String currentTime;

	public TopicListFetcher(Handler handler, Context context,
			LoadType callback, String themeId, int pageNumber, String currentTime) {
		this.handler = handler;
		this.context = context;
		this.callback = callback;
		this.currentTime = currentTime;
		this.pageNumber = pageNumber;
		this.themeId = themeId;
		this.topics = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();
		totalPages = body.optInt("totalPages", -1);
		totalCount = body.optInt("totalCount", -1);
		// The server's currentTime replaces the caller's, or "0" if absent. A second run of this
		// instance, or a caller using getLastId, therefore uses the server's value instead of
		// the original.
		currentTime = body.optString("currentTime", "0");
		JSONArray topicListJA = body.optJSONArray("topicList");
		// An absent or empty list returns early, after the totals and currentTime have already
		// been updated.
		if (topicListJA == null || topicListJA.length() == 0) {
			return;
		}
		for (int i = 0; i < topicListJA.length(); i++) {
			JSONObject topicJO = null;
			try {
				// A non-object element is logged and skipped.
				topicJO = topicListJA.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			topics.add(topicJO);
		}
	}

	/**
	 * The next zero-based index is returned only while it stays below totalPages, otherwise -1.
	 * For example, totalPages 5 and currentPage 3 give 4, while currentPage 4 gives -1. Without a
	 * successful parse totalPages is 0, so the result is -1.
	 */
	public final int nextPage(int currentPage) {
		if (totalPages > 0 && totalPages > (currentPage + 1)) {
			return currentPage + 1;
		} else {
			return -1;
		}
	}

	public final String getLastId() {
		return currentTime;
	}

	public final String getTopicId() {
		return currentTime;
	}

	public final ArrayList getTopics() {
		return topics;
	}

	public final ArrayList getList() {
		return topics;
	}

	public final LoadType getLoadType() {
		return callback;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("themeId", themeId);
			// On a fresh instance this sends the caller's currentTime, and after a successful run
			// it sends the server's.
			requestBody.put("currentTime", currentTime);
			requestBody.put("pageNumber", pageNumber);
			requestBody.put("pageSize", PAGE_SIZE);
			ApiRequest apiRequest = new ApiRequest("getHelpTopicList",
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
			// Exceptions are not logged here, and any failure before or during parsing ends as
			// message 101.
			handler.sendEmptyMessage(101);
		}
	}

}
