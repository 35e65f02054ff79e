/*
 * Fetches one page of collected topics under "personalCollectTopicList", ten per page, starting at
 * the page number the caller passes. On code 0 parseResponse records totalPages and totalCount (-1
 * if missing) and appends each object of "topicList" to items before 100 is posted; 9999 is
 * forwarded, and other codes or exceptions post 101. The LoadType is not sent to the server; it is
 * only passed back through getLoadType.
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

public final class TopicListTask implements Runnable {

	private ArrayList items;// 返回的详细信息
	private int totalPages;// 总页数
	private int totalCount;// 总条数

	private Handler handler;
	private Context context;
	private int pageNumber;
	/**
	 * Kept only so a caller can read it back with getLoadType once the reply arrives.
	 */
	private LoadType source;

	// 每次请求的条数
	private final int pageSize = 10;

	public TopicListTask(Handler handler, Context context, LoadType source,
			int pageNumber) {
		this.handler = handler;
		this.context = context;
		this.pageNumber = pageNumber;
		this.source = source;
		items = new ArrayList();
	}

	private void parseResponse(ApiResult response) {

		JSONObject body = response.getBody();

		totalPages = body.optInt("totalPages", -1);
		totalCount = body.optInt("totalCount", -1);

		JSONArray list = body.optJSONArray("topicList");
		// A missing or empty list leaves items empty, but the page counts set just above are kept.
		if (list == null || list.length() == 0) {
			return;
		}

		for (int i = 0; i < list.length(); i++) {
			JSONObject item = null;
			try {
				item = list.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			items.add(item);
		}

	}

	/**
	 * For example, with totalPages 2, current 0 gives 1 and current 1 gives -1, meaning no more
	 * pages; a missing totalPages (-1) always gives -1.
	 */
	public final int getNextPage(int current) {
		if (totalPages > 0 && totalPages > current + 1) {
			return current + 1;
		} else {
			return -1;
		}
	}

	public final ArrayList getList() {
		return items;
	}

	/**
	 * Returns 0 before any successful reply and -1 when the reply had no "totalCount".
	 */
	public final int getTotalCount() {
		return totalCount;
	}

	public final LoadType getLoadType() {
		return source;
	}

	@Override
	public final void run() {

		try {

			JSONObject requestBody = new JSONObject();
			requestBody.put("pageNumber", pageNumber);
			requestBody.put("pageSize", pageSize);

			ApiRequest request = new ApiRequest("personalCollectTopicList",
					requestBody, context);
			ApiResult response = request.send();

			final int CODE = response.getCode();

			if (CODE == 0) {

				parseResponse(response);
				handler.sendEmptyMessage(100);

			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(101);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(101);
		}

	}

}
