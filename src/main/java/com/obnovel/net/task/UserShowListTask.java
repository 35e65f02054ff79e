/*
 * Loads one page of shows for a given user id from getBabyShowList and reports through a Handler:
 * 100 after parsing, 9999 for result code 9999, 101 for other codes or any exception. Along with
 * the showList entries and page totals, it keeps the response's isAttention value. Before run
 * posts 100, the getters return an empty list, zero totals and 0.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserShowListTask implements Runnable {

	// 消息循环器
	private Handler handler;

	// 上下文
	private Context context;

	// 分页数
	private int pageNumber;

	// 分页大小
	private final int pageSize = 10;

	// 数据总数
	private int totalCount;

	// 总页数
	private int totalPages;

	// 接口取到的数据
	private ArrayList items;

	// 本次请求的callback状态
	private LoadType callback;

	// 用户ID
	private String userId;

	// 是否已关注
	private int isAttention;

	public UserShowListTask(Handler mHandler, Context context, LoadType callback, int pageNumber, String userId) {
		this.handler = mHandler;
		this.context = context;
		this.callback = callback;
		this.userId = userId;
		this.pageNumber = pageNumber;
		this.items = new ArrayList();
	}

	/**
	 * 解析返回数据
	 */
	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();

		this.totalPages = body.optInt("totalPages", -1);
		this.totalCount = body.optInt("totalCount", -1);
		// Defaults to 0 when the key is missing.
		this.isAttention = body.optInt("isAttention", 0);

		JSONArray list = body.optJSONArray("showList");
		if (list == null || list.length() == 0) {
			return;
		}

		JSONObject item = null;
		for (int i = 0; i < list.length(); i++) {
			try {
				// A non-object entry is skipped without ending the loop.
				item = list.getJSONObject(i);
			} catch (final JSONException e) {
				e.printStackTrace();
				continue;
			}
			this.items.add(item);
		}
	}

	public final int getLoadedCount() {
		// Returns the isAttention value parsed from the response, not a count of items.
		return this.isAttention;
	}

	public final int getNextPage(int curr) {
		// 总页数未知或已是最后一页时返回 -1
		if (this.totalPages <= 0 || this.totalPages <= curr + 1) {
			return -1;
		}

		// Example: totalPages 6 with curr 4 gives 5; curr 5 gives -1.
		return curr + 1;
	}

	public final ArrayList getRecords() {
		return this.items;
	}

	public final LoadType getLoadType() {
		return this.callback;
	}

	@Override
	public final void run() {
		try {

			JSONObject json = new JSONObject();
			// A null userId drops the key, because JSONObject.put with a null value removes the
			// mapping.
			json.put("userId", this.userId);
			json.put("pageNumber", this.pageNumber);
			json.put("pageSize", this.pageSize);

			ApiRequest request = new ApiRequest("getBabyShowList", json, this.context);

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
			this.handler.sendEmptyMessage(101);
		}
	}

}
