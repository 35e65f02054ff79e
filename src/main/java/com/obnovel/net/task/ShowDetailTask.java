/*
 * Loads the detail of one show and splits the response's showDetail object into fields: the nested
 * babyShowDetail object, read and like counts, like and collect flags, a server time string and
 * the list of users who liked it. run posts 100 to the Handler after parsing, 9999 for result code
 * 9999, and 101 for other codes or any exception. Until a success, the fields keep their defaults:
 * 0, null, and an empty list.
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

public final class ShowDetailTask implements Runnable {

	// 消息循环器
	private Handler handler;

	// 上下文
	private Context context;

	// 亲情秀标识
	private String showId;

	// 服务器时间
	private String serverTime;

	// 接口取到的详情数据
	private JSONObject showDetail;

	// 点赞总数
	private int likeNumber;

	// 点赞列表
	private ArrayList likeList;

	// 是否已经收藏
	private int isCollect;

	// 阅读总数
	private int readNumber;

	// 是否已经点赞
	private int isLike;

	public ShowDetailTask(Handler mHandler, Context context, String showId) {
		this.handler = mHandler;
		this.context = context;
		this.showId = showId;
		this.likeList = new ArrayList();
	}

	/**
	 * 解析返回数据
	 */
	private void parseResponse(ApiResult apiResult) {
		try {
			// Every value below is read from the showDetail object, not from the body itself. When
			// showDetail is absent, the NullPointerException is not a JSONException, so it leaves
			// this method and run posts 101.
			JSONObject body = apiResult.getBody();

			// 详情
			JSONObject detail = body.optJSONObject("showDetail");

			// getShowInfo returns this nested babyShowDetail object, not the whole showDetail.
			this.showDetail = detail.optJSONObject("babyShowDetail");

			// 阅读总数
			this.readNumber = detail.optInt("readNumber", 0);

			// 是否点赞
			this.isLike = detail.optInt("isLike", 0);

			// 是否收藏
			this.isCollect = detail.optInt("isCollect", 0);

			// 服务器时间
			this.serverTime = detail.optString("serverTime", "");

			// 点赞总数
			this.likeNumber = detail.optInt("likeNumber", 0);

			// 点赞列表
			JSONArray list = detail.optJSONArray("likeList");

			if (list == null || list.length() == 0) {
				return;
			}

			JSONObject item = null;
			for (int i = 0; i < list.length(); i++) {
				// The single try means the first non-object like entry stops the loop, and the
				// entries already added are kept.
				item = list.getJSONObject(i);
				this.likeList.add(item);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 是否收藏
	 */
	public final int getLikeStatus() {
		// Returns the isCollect value from showDetail, which is 0 when the key is absent.
		return this.isCollect;
	}

	/**
	 * 点赞总数
	 */
	public final int getLikeCount() {
		return this.likeNumber;
	}

	/**
	 * 点赞列表
	 */
	public final ArrayList getLikeList() {
		return this.likeList;
	}

	/**
	 * 亲情秀详情
	 */
	public final JSONObject getShowInfo() {
		return this.showDetail;
	}

	/**
	 * 阅读总数
	 */
	public final int getReadNumber() {
		return this.readNumber;
	}

	/**
	 * 是否点赞
	 */
	public final int getLikedFlag() {
		return this.isLike;
	}

	/**
	 * 服务器当前时间
	 */
	public final String getServerTime() {
		// An empty string when the key is missing, and null before any successful parse.
		return this.serverTime;
	}

	@Override
	public final void run() {
		try {

			JSONObject json = new JSONObject();
			json.put("showId", showId);

			ApiRequest request = new ApiRequest("getBabyShowDetail", json, this.context);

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
			e.printStackTrace();
			this.handler.sendEmptyMessage(101);
		}
	}

}
