/*
 * Fetches one page of help themes from the "getHelpThemeList" API, at the page index given to it
 * and a fixed size of 10, and keeps each theme as a JSONObject. run sends the request on the
 * calling thread. On server code 0 it stores the page totals and themes, then sends empty message
 * 100, after which the receiver reads getItems, getLoadType and nextPageIndex. Server code 9999
 * becomes message 9999, and other codes or exceptions become 101.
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
import com.obnovel.util.LoadType;

public final class HelpThemeListFetcher implements Runnable {

	private final int PAGE_SIZE = 10;
	private Handler handler;
	private Context context;
	private ArrayList themeList;
	private int pageNumber;
	private int totalPages;
	private int totalCount;
	private LoadType callback;

	public HelpThemeListFetcher(Handler handler, Context context,
			LoadType callback, int pageNumber) {
		this.handler = handler;
		this.context = context;
		this.callback = callback;
		this.pageNumber = pageNumber;
		this.themeList = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();
		totalPages = body.optInt("totalPages", -1);
		totalCount = body.optInt("totalCount", -1);
		JSONArray themeListJA = body.optJSONArray("themeList");
		if (themeListJA == null || themeListJA.length() == 0) {
			return;
		}
		for (int i = 0; i < themeListJA.length(); i++) {
			JSONObject themeJO = null;
			try {
				// A non-object element is logged and skipped rather than stopping the loop.
				themeJO = themeListJA.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			themeList.add(themeJO);
		}
	}

	/**
	 * Treats pages as zero-based and returns the following index only while it is below
	 * totalPages, otherwise -1. With totalPages 3, currentPage 1 gives 2 and currentPage 2 gives
	 * -1. Before a successful parse totalPages is 0, and it is -1 when the field was absent, so
	 * both cases yield -1.
	 */
	public final int nextPageIndex(int currentPage) {
		if (totalPages > 0 && totalPages > (currentPage + 1)) {
			return currentPage + 1;
		} else {
			return -1;
		}
	}

	public final ArrayList getItems() {
		return themeList;
	}

	public final LoadType getLoadType() {
		return callback;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("pageNumber", pageNumber);
			requestBody.put("pageSize", PAGE_SIZE);
			ApiRequest apiRequest = new ApiRequest("getHelpThemeList",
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
