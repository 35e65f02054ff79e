/*
 * Fetches help sort entries from the "getHelpSortList" API and keeps each entry as a JSONObject in
 * a list. run builds the request and sends it on whatever thread runs it. On server code 0 it
 * parses the body and then sends empty message 100 to the handler, so the receiver reads the
 * entries through getData after that message arrives. Server code 9999 is passed on as message
 * 9999, and any other code or thrown exception becomes message 101.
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

public final class HelpSortListFetcher implements Runnable {

	private final int PAGE_SIZE = 10;
	private Handler handler;
	private Context context;
	private ArrayList sortList;
	private int pageNumber;
	private int totalPages;
	private int totalCount;
	private LoadType callback;

	public HelpSortListFetcher(Handler handler, Context context,
			LoadType callback) {
		this.handler = handler;
		this.context = context;
		this.callback = callback;
		// No method here changes the page, so each run asks for page 0.
		this.pageNumber = 0;
		this.sortList = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();
		totalPages = body.optInt("totalPages", -1);
		totalCount = body.optInt("totalCount", -1);
		JSONArray sortListJA = body.optJSONArray("sortList");
		// A missing or empty array leaves the list unchanged, though the totals are already stored
		// by then.
		if (sortListJA == null || sortListJA.length() == 0) {
			return;
		}
		for (int i = 0; i < sortListJA.length(); i++) {
			JSONObject sortJO = null;
			try {
				// A non-object element is logged and skipped, so the list may hold fewer items
				// than the array.
				sortJO = sortListJA.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			sortList.add(sortJO);
		}
	}

	public final ArrayList getData() {
		return sortList;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("pageNumber", pageNumber);
			requestBody.put("pageSize", PAGE_SIZE);
			ApiRequest apiRequest = new ApiRequest("getHelpSortList",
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
