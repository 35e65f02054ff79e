/*
 * Fetches one page of invite events from the "getInviteEventsList" API with a fixed page size of
 * 10 and keeps each event as a JSONObject. run sends the request on the calling thread. On server
 * code 0 it records the page totals and events before sending empty message 100, so
 * getInviteEvents, getCallback and getNextPage are read after that message. Server code 9999 is
 * forwarded as 9999, and any other code or exception gives 101.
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

public final class InviteEventsFetcher implements Runnable {

	private final int PAGE_SIZE = 10;
	private Handler handler;
	private Context context;
	private ArrayList inviteEvents;
	private int pageNumber;
	private int totalPages;
	private int totalCount;
	private LoadType callback;

	public InviteEventsFetcher(Handler handler, Context context,
			LoadType callback, int pageNumber) {
		this.handler = handler;
		this.context = context;
		this.callback = callback;
		this.pageNumber = pageNumber;
		this.inviteEvents = new ArrayList();
	}

	private void parseResponse(ApiResult apiResult) {
		JSONObject body = apiResult.getBody();
		totalPages = body.optInt("totalPages", -1);
		totalCount = body.optInt("totalCount", -1);
		// If "inviteEventsList" is missing or empty, the list stays empty while the totals are
		// kept.
		JSONArray inviteEventsJA = body.optJSONArray("inviteEventsList");
		if (inviteEventsJA == null || inviteEventsJA.length() == 0) {
			return;
		}
		for (int i = 0; i < inviteEventsJA.length(); i++) {
			JSONObject inviteEventJO = null;
			try {
				// Non-object elements are logged and skipped one at a time.
				inviteEventJO = inviteEventsJA.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			inviteEvents.add(inviteEventJO);
		}

	}

	/**
	 * Returns currentPage + 1 only when that zero-based index is below totalPages, otherwise -1.
	 * For totalPages 2, currentPage 0 gives 1 and currentPage 1 gives -1. A failed or not-yet-run
	 * fetch leaves totalPages at 0, which gives -1.
	 */
	public final int getNextPage(int currentPage) {
		if (totalPages > 0 && totalPages > (currentPage + 1)) {
			return currentPage + 1;
		} else {
			return -1;
		}
	}

	public final ArrayList getInviteEvents() {
		return inviteEvents;
	}

	public final LoadType getCallback() {
		return callback;
	}

	@Override
	public final void run() {
		try {
			JSONObject requestBody = new JSONObject();
			requestBody.put("pageNumber", pageNumber);
			requestBody.put("pageSize", PAGE_SIZE);
			ApiRequest apiRequest = new ApiRequest("getInviteEventsList",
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
