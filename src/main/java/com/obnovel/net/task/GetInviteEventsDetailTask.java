/*
 * Fetches one invitation's details by inviteId through the inviteEventsDetail request. On code 0
 * it parses them into fields before sending what 100, so the getters hold data only after that
 * message arrives; until then they return null, 0 or an empty list. Code 9999 is forwarded as it
 * is, and other codes or any exception become 101.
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

/**
 * 请求服务器获取邀请详情
 */
public final class GetInviteEventsDetailTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;
	// 邀请id
	private String inviteId;

	// 用户操作
	private int userOperate;
	
	//邀请人信息
	private JSONObject initiatorUserInfo;
	
	// 活动地址
	private String place;
	// 活动时间
	private String time;
	// 服务器接口时间
	private String serverTime;
	
	//邀请者说
	private String inviteSpeech;
	
	// 用户信息
	private ArrayList userInfoList;

	/*
	 * 构造函数
	 */
	public GetInviteEventsDetailTask(Handler handler, Context context, String inviteId) {
		this.handler = handler;
		this.context = context;
		this.inviteId = inviteId;
		// Created here so getUserInfoList never returns null, even if parsing never runs.
		userInfoList = new ArrayList();
		
	}
	
	/*
	 * 解析
	 */
	private final void parseResponse(ApiResult json) {
		try {
			// 解析返回的JSON包邀请信息
			JSONObject data = json.getBody().optJSONObject("inviteEvents");
			// data is null when the body has no inviteEvents object. The NullPointerException that
			// follows is not a JSONException, so it escapes this try, reaches the catch in run,
			// and 101 is sent instead of 100.
			initiatorUserInfo = data.optJSONObject("initiatorUserInfo");
			place = data.optString("place", "");
			time = data.optString("time", "");
			serverTime = data.optString("serverTime", "");
			inviteSpeech = data.optString("inviteSpeech", "");
			userOperate = data.optInt("userOperate",0);

			// 增加用户信息
			JSONArray items = data.optJSONArray("userInfolList");
			// A missing or empty array leaves the list empty. An element that is not an object
			// throws at getJSONObject, which ends the loop but keeps the elements already added.
			if (items != null && items.length() != 0) {
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					userInfoList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/*
	 * 活动用户操作
	 */
	public final int getUserOperate() {
		return userOperate;
	}

	
	/*
	 * 活动发起者的信息
	 */
	public final JSONObject getInitiatorUserInfo() {
		return initiatorUserInfo;
	}
	
	/*
	 * 活动地点
	 */
	public final String getPlace() {
		return place;
	}
	
	/*
	 * 活动时间
	 */
	public final String getTime() {
		return time;
	}
	
	/*
	 * 获取服务器的时间
	 */
	public final String getServerTime() {
		return serverTime;
	}
	
	/*
	 * 邀请者说
	 */
	public final String getInviteSpeech() {
		return inviteSpeech;
	}

	/*
	 * 返回活动人员的信息
	 */
	public final ArrayList getUserInfoList() {
		return userInfoList;
	}


	@Override
	public final void run() {
		try {
			// 创建JSON参数
			JSONObject params = new JSONObject();
			params.put("inviteId", inviteId);
			
			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("inviteEventsDetail", params, context);
			ApiResult json = request.send();

			// 解析
			int code = json.getCode();

			if (code == 0) {

				// 格式化JSON
				parseResponse(json);

				handler.sendEmptyMessage(100);
			} else if (code == 9999) {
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
