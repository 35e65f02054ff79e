/*
 * Loads one help topic from the "getHelpTopicDetail" API: a userInfo object, title, content, read
 * and reply counts, two time strings, three flags and two image URL lists. run sends the request
 * on the calling thread. On server code 0 it parses the body before sending empty message 100, so
 * the getters are read after that message. Server code 9999 becomes message 9999, and any other
 * code or exception becomes 101 without logging.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

public final class TopicDetailFetcher implements Runnable {

	private Handler handler;
	private Context context;
	private String topicId;
	private JSONObject userInfo;
	private String topicTitle;
	private String topicContent;
	private int isIncludeImage;
	private ArrayList imageUrls;
	private int readNumber;
	private int replyNumber;
	private String createTime;
	private String serverTime;
	private int isCollect;
	private int topicIsTop;
	private int topicIsBest;
	private ArrayList imageUrlsHD;

	public TopicDetailFetcher(Handler handler, Context context, String topicId) {
		this.handler = handler;
		this.context = context;
		this.topicId = topicId;
		this.imageUrls = new ArrayList();
		this.imageUrlsHD = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();
		// userInfo stays null when the body has no such object, and getTopicInfo then returns
		// null.
		userInfo = body.optJSONObject("userInfo");
		// A missing "topicDetail" makes the next line throw, which run turns into message 101 with
		// userInfo already set.
		JSONObject topicDetail = body.optJSONObject("topicDetail");
		topicTitle = topicDetail.optString("topicTitle", "");
		topicContent = topicDetail.optString("topicContent", "");
		readNumber = topicDetail.optInt("readNumber", 0);
		replyNumber = topicDetail.optInt("replyNumber", 0);
		createTime = topicDetail.optString("createTime", "");
		serverTime = topicDetail.optString("serverTime", "");
		isCollect = topicDetail.optInt("isCollect", 0);
		// isIncludeImage defaults to 1 when absent, while the other flags default to 0.
		isIncludeImage = topicDetail.optInt("isIncludeImage", 1);
		topicIsTop = topicDetail.optInt("topicIsTop", 0);
		topicIsBest = topicDetail.optInt("topicIsBest", 0);
		JSONArray imageUrlJA = topicDetail.optJSONArray("imageUrlList");
		// A missing or empty array leaves this list empty. The HD list below is handled on its
		// own, so the two lists can differ in length.
		if (imageUrlJA == null || imageUrlJA.length() == 0) {

		} else {
			for (int i = 0; i < imageUrlJA.length(); i++) {
				// optString converts each element to text, so no entry is skipped, unlike the
				// object lists of the other fetchers.
				imageUrls.add(imageUrlJA.optString(i));
			}
		}
		JSONArray imageUrlHDJA = topicDetail.optJSONArray("imageUrlListHD");
		if (imageUrlHDJA == null || imageUrlHDJA.length() == 0) {

		} else {
			for (int i = 0; i < imageUrlHDJA.length(); i++) {
				imageUrlsHD.add(imageUrlHDJA.optString(i));
			}
		}
	}

	public final ArrayList getGridImages() {
		return imageUrls;
	}

	public final int getImageFlag() {
		return isIncludeImage;
	}

	public final int getTopFlag() {
		return topicIsTop;
	}

	public final int getRefinedFlag() {
		return topicIsBest;
	}

	/**
	 * Returns the body's userInfo object, not the topicDetail.
	 */
	public final JSONObject getTopicInfo() {
		return userInfo;
	}

	/**
	 * Returns the list filled from "imageUrlListHD", while getGridImages returns the one filled
	 * from "imageUrlList".
	 */
	public final ArrayList getExtraImages() {
		return imageUrlsHD;
	}

	public final int getCollectFlag() {
		return isCollect;
	}

	public final String getTitle() {
		return topicTitle;
	}

	/**
	 * Returns the full topic content.
	 */
	public final String getSummary() {
		return topicContent;
	}

	public final int getViewCount() {
		return readNumber;
	}

	public final int getReplyCount() {
		return replyNumber;
	}

	public final String getTimeText() {
		return createTime;
	}

	/**
	 * Returns the serverTime text from topicDetail, while getTimeText returns createTime.
	 */
	public final String getUnusedText() {
		return serverTime;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("topicId", topicId);
			ApiRequest apiRequest = new ApiRequest("getHelpTopicDetail",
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
			handler.sendEmptyMessage(101);
		}
	}

}
