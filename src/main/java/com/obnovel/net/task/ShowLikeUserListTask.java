/*
 * Fetches the users who liked one show from babyShowLikeUserList and reports to a Handler: 100
 * after the likeList array is parsed, 9999 for result code 9999, 101 for other codes or any
 * exception. The list is not paged and is kept on the task for getUsers.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowLikeUserListTask implements Runnable {

	// 消息循环器
	private Handler handler;

	// 上下文
	private Context context;

	// 亲情秀标识
	private String showId;

	// 接口取到的点赞用户数据
	private ArrayList users;

	public ShowLikeUserListTask(Handler mHandler, Context context, String showId) {
		this.handler = mHandler;
		this.context = context;
		this.showId = showId;
		this.users = new ArrayList();
	}

	/**
	 * 解析返回数据
	 */
	private void parseResponse(ApiResult apiResult) {
		try {
			JSONObject body = apiResult.getBody();

			JSONArray list = body.optJSONArray("likeList");
			if (list == null || list.length() == 0) {
				return;
			}

			JSONObject item = null;
			for (int i = 0; i < list.length(); i++) {
				// A non-object element raises JSONException, which ends the loop with the earlier
				// users kept; run still posts 100.
				item = list.getJSONObject(i);
				this.users.add(item);
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the task's own list, which is empty if likeList was missing or empty.
	 */
	public final ArrayList getUsers() {
		return this.users;
	}

	@Override
	public final void run() {
		try {

			JSONObject json = new JSONObject();
			json.put("showId", showId);

			ApiRequest request = new ApiRequest("babyShowLikeUserList", json, this.context);

			ApiResult result = request.send();

			// 结果代码
			int resultCode = result.getCode();

			if (resultCode == 0) {
				this.parseResponse(result);
				this.handler.sendEmptyMessage(100);
			} else if (resultCode == 9999) {
				this.handler.sendEmptyMessage(9999);
			} else {
				this.handler.sendEmptyMessage(101);
			}
		} catch (final Exception e) {
			// Any exception becomes 101, with no stack trace printed.
			this.handler.sendEmptyMessage(101);
		}
	}
}
