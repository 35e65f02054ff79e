/*
 * Queries one page of babies near a longitude/latitude point, within a fixed distance of 1000, and
 * hands the result to a Handler: 100 after parsing the locationList array, 9999 for result code
 * 9999, 101 for other codes or any exception. The coordinates and page number are fixed at
 * construction. The parsed JSONObjects and page totals remain on the task for the getters and for
 * nextPageNumber.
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

public final class NearbyBabyListTask implements Runnable {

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

	// nearby 接口取到的数据
	private ArrayList items;

	// 距离范围
	private int distance = 1000;

	// 经度
	private double longitude;

	// 纬度
	private double latitude;

	// 本次请求的callback状态
	private LoadType callback;

	public NearbyBabyListTask(Handler _handle, Context context, LoadType callback, double longitude, double latitude,
			int pageNumber) {
		this.handler = _handle;
		this.context = context;
		this.longitude = longitude;
		this.latitude = latitude;
		this.pageNumber = pageNumber;
		this.callback = callback;
		// Empty until a successful run parses locationList.
		this.items = new ArrayList();
	}

	/**
	 * 解析返回数据
	 */
	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();

		this.totalPages = body.optInt("totalPages", -1);
		this.totalCount = body.optInt("totalCount", -1);

		// Entries are read from the locationList key of the response body.
		JSONArray list = body.optJSONArray("locationList");
		if (list == null || list.length() == 0) {
			return;
		}

		JSONObject item = null;
		for (int i = 0; i < list.length(); i++) {
			try {
				// A non-object entry is skipped on its own, and the loop goes on.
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

		// Example: totalPages 3 with curr 1 gives 2; curr 2 gives -1.
		return curr + 1;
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
			// Always 1000, since no code in the class changes the field after its initialiser.
			json.put("distance", this.distance);
			json.put("longitude", this.longitude);
			// The doubles from the constructor are sent as JSON numbers; a NaN or infinite
			// coordinate makes put throw, and that ends as 101.
			json.put("latitude", this.latitude);
			json.put("pageNumber", pageNumber);
			json.put("pageSize", this.pageSize);

			ApiRequest request = new ApiRequest("getBabyListByLocation", json, this.context);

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
