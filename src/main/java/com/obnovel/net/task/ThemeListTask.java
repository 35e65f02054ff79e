/*
 * Fetches the first page of anonymous themes from getAnonymousThemeList, twenty per request, and
 * reports to a Handler: 100 once themeList is parsed, 9999 for result code 9999, 101 for other
 * codes or any exception. The page number is always 0 and the parsed page totals have no getter,
 * so getItems is the only way to read results.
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

public final class ThemeListTask implements Runnable {

	// 消息循环器
	private Handler handler;

	// 上下文
	private Context context;

	// 分页数
	private int pageNumber;

	// 分页大小
	private final int pageSize = 20;

	// 数据总数
	@SuppressWarnings("unused")
	private int totalCount;

	// 总页数
	@SuppressWarnings("unused")
	private int totalPages;

	// 接口取到的数据
	private ArrayList items;

	public ThemeListTask(Handler mHandler, Context context) {
		this.handler = mHandler;
		this.context = context;
		// Fixed at 0, because the constructor takes no page argument.
		this.pageNumber = 0;
		this.items = new ArrayList();
	}

	/**
	 * 解析返回数据
	 */
	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();

		this.totalPages = body.optInt("totalPages", -1);

		this.totalCount = body.optInt("totalCount", -1);

		JSONArray list = body.optJSONArray("themeList");
		if (list == null || list.length() == 0) {
			return;
		}

		JSONObject item = null;
		for (int i = 0; i < list.length(); i++) {
			try {
				// Elements that are not JSON objects are skipped one by one, and the loop
				// continues.
				item = list.getJSONObject(i);
			} catch (final JSONException e) {
				e.printStackTrace();
				continue;
			}
			this.items.add(item);
		}
	}

	public final ArrayList getItems() {
		return this.items;
	}

	@Override
	public final void run() {
		try {

			JSONObject json = new JSONObject();

			json.put("pageNumber", this.pageNumber);
			// Sends 20 here, unlike the 10 used by the paged list tasks in this package.
			json.put("pageSize", this.pageSize);

			ApiRequest request = new ApiRequest("getAnonymousThemeList", json, this.context);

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
			// Exceptions are not logged; they map to 101.
			this.handler.sendEmptyMessage(101);
		}
	}
}
