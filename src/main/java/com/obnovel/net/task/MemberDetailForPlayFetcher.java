/*
 * Loads one member's play details from the "getMemberDetailForPlay" API: title, description, image
 * URL, update time, play and comment counts as strings, a collect flag and a list of part objects.
 * run sends the request on the calling thread. On server code 0 it parses the "memberDetail"
 * object and then sends empty message 100, after which the receiver reads the getters. Server code
 * 9999 becomes message 9999, and any other code or exception becomes 101.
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

public final class MemberDetailForPlayFetcher implements Runnable {

	private Handler handler;
	private Context context;
	private String memberId;
	private ArrayList parts;
	private String memberTitle;
	private String memberDescription;
	private String memberImageUrl;
	private String updateTime;
	private String playNumber;
	private String commentNumber;
	private int isCollect;

	public MemberDetailForPlayFetcher(Handler handler, Context context,
			String memberId) {
		this.handler = handler;
		this.context = context;
		this.memberId = memberId;
		this.parts = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		try {
			JSONObject body = apiResult.getBody();
			// optJSONObject gives null when "memberDetail" is absent. The next line then throws a
			// NullPointerException, which this method's catch does not take, so run reports 101.
			JSONObject memberDetail = body.optJSONObject("memberDetail");
			memberTitle = memberDetail.optString("memberTitle");
			memberDescription = memberDetail.optString("memberDescription");
			memberImageUrl = memberDetail.optString("memberImageUrl");
			updateTime = memberDetail.optString("updateTime");
			// Play and comment counts default to the text "0", the other strings default to the
			// empty string, and isCollect defaults to 0.
			playNumber = memberDetail.optString("playNumber", "0");
			commentNumber = memberDetail.optString("commentNumber", "0");
			isCollect = memberDetail.optInt("isCollect", 0);
			JSONArray partListJA = memberDetail.optJSONArray("partList");
			if (partListJA == null || partListJA.length() == 0) {
				return;
			}
			for (int i = 0; i < partListJA.length(); i++) {
				// getJSONObject throws on a non-object element, and the catch below then ends the
				// loop. The fields and parts already set are kept, and run still sends 100.
				JSONObject partJO = partListJA.getJSONObject(i);
				parts.add(partJO);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final ArrayList getParts() {
		return parts;
	}

	public final int getCollectState() {
		return isCollect;
	}

	public final String getMemberTitle() {
		return memberTitle;
	}

	public final String getTitle() {
		return memberTitle;
	}

	public final String getDescription() {
		return memberDescription;
	}

	public final String getMemberImageUrl() {
		return memberImageUrl;
	}

	/**
	 * Returns the updateTime text. getTotalCount below returns the play count and getSummary the
	 * comment count, both as strings.
	 */
	public final String getTagText() {
		return updateTime;
	}

	public final String getTotalCount() {
		return playNumber;
	}

	public final String getSummary() {
		return commentNumber;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("memberId", memberId);
			ApiRequest apiRequest = new ApiRequest("getMemberDetailForPlay",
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
			e.printStackTrace();
			handler.sendEmptyMessage(101);
		}
	}

}
