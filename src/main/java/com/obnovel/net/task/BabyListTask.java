/*
 * Requests one page of the baby list, filtered by a type code and a client time string, and
 * reports through a Handler: 100 once the page is parsed, 9999 for result code 9999, 101 for other
 * codes or any exception. Besides the JSONObject items and page totals, it keeps the server's time
 * value, read from the response's currentTime key. parseResponse writes all results before run
 * posts 100, so until then the getters return an empty list, zero totals and a null server time.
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

public final class BabyListTask implements Runnable {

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

	// 服务器时间
	private String serverTime;

	// 请求时携带的时间
	private String currentTime;

	// 接口取到的数据
	private ArrayList items;

	// 本次请求的callback状态
	private LoadType callback;

	// 列表类型
	private int type;

	public BabyListTask(Handler mHandler, Context context, LoadType callback, int pageNumber, int type,
			String currentTime) {
		this.handler = mHandler;
		this.context = context;
		this.callback = callback;
		this.type = type;
		this.pageNumber = pageNumber;
		this.currentTime = currentTime;
		this.items = new ArrayList();
	}

	/**
	 * 解析返回数据
	 */
	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();

		this.totalPages = body.optInt("totalPages", -1);
		this.totalCount = body.optInt("totalCount", -1);
		// The response's currentTime key feeds serverTime and defaults to "0" when absent; the
		// request's currentTime field is left as it was.
		this.serverTime = body.optString("currentTime", "0");

		JSONArray list = body.optJSONArray("babyList");
		if (list == null || list.length() == 0) {
			return;
		}

		JSONObject item = null;
		for (int i = 0; i < list.length(); i++) {

			try {
				// Non-object elements are skipped one at a time, and the rest of the array is
				// still read.
				item = list.getJSONObject(i);
			} catch (final JSONException e) {
				e.printStackTrace();
				continue;
			}

			this.items.add(item);
		}
	}

	public final int nextPageNumber(int curr) {
		// 总页数未知或已是最后一页时返回 -1
		if (this.totalPages <= 0 || this.totalPages <= curr + 1) {
			return -1;
		}

		// Example: totalPages 5 gives 4 for curr 3 and -1 for curr 4.
		return curr + 1;
	}

	/**
	 * 返回服务器时间
	 */
	public final String getServerTime() {
		// Null until a successful response has been parsed.
		return serverTime;
	}

	public final ArrayList getItems() {
		return this.items;
	}

	public final LoadType getCallback() {
		return this.callback;
	}

	@Override
	public final void run() {
		try {

			JSONObject json = new JSONObject();
			json.put("type", this.type);
			// A null currentTime leaves the key out, because JSONObject.put with a null value
			// removes the mapping.
			json.put("currentTime", this.currentTime);
			json.put("pageNumber", pageNumber);
			json.put("pageSize", this.pageSize);

			ApiRequest request = new ApiRequest("getBabyList", json, this.context);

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
			// Every exception, including one thrown while parsing, is reported as 101.
			this.handler.sendEmptyMessage(101);

		}
	}

}
