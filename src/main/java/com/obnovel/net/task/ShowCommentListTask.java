/*
 * Fetches every comment for one show id from getBabyShowCommentList and notifies a Handler: 238
 * after parsing, 9999 for result code 9999, 239 for other codes or any exception. There is no
 * paging; the parsed comments accumulate in a list that getComments returns.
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

public final class ShowCommentListTask implements Runnable {

	// 消息循环器
	private Handler handler;

	// 上下文
	private Context context;

	// 亲情秀标识
	private String showId;

	// 接口取到的评论数据
	private ArrayList comments;

	public ShowCommentListTask(Handler mHandler, Context context, String showId) {
		this.handler = mHandler;
		this.context = context;
		this.showId = showId;
		this.comments = new ArrayList();
	}

	/**
	 * 解析返回数据
	 */
	private void parseResponse(ApiResult apiResult) {
		try {
			JSONObject body = apiResult.getBody();

			JSONArray list = body.optJSONArray("commentList");
			if (list == null || list.length() == 0) {
				return;
			}

			JSONObject item = null;
			for (int i = 0; i < list.length(); i++) {
				// One try surrounds the whole loop, so the first non-object element stops parsing;
				// comments added before it are kept, and run still posts 238.
				item = list.getJSONObject(i);
				this.comments.add(item);
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	public final ArrayList getComments() {
		return this.comments;
	}

	@Override
	public final void run() {
		try {

			JSONObject json = new JSONObject();
			json.put("showId", showId);

			ApiRequest request = new ApiRequest("getBabyShowCommentList", json, this.context);

			ApiResult result = request.send();

			// 结果代码
			int resultCode = result.getCode();

			if (resultCode == 0) {

				this.parseResponse(result);

				// 238 is posted even when commentList is missing or empty, or when parsing stops
				// at a bad element.
				this.handler.sendEmptyMessage(238);
			} else if (resultCode == 9999) {
				this.handler.sendEmptyMessage(9999);
			} else {
				this.handler.sendEmptyMessage(239);
			}
		} catch (final Exception e) {
			this.handler.sendEmptyMessage(239);
		}
	}

}
