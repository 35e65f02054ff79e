/*
 * Requests one page of members under a theme for an age group through getThemeMemberListForPlay.
 * It sends themeId, ageGroupId, pageNumber, a fixed pageSize of 10 and a currentTime value. A
 * code-0 reply is parsed before what 100 is sent, and its currentTime replaces the value passed
 * in; getSortKey returns it. Code 9999 is forwarded, and other codes or exceptions become 101
 * after logging.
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

/**
 * 请求服务器获取相应主题下的成员列表
 */
public final class GetThemeMemberListTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;
	// 主题id
	private String themeId;
	// 适配器
	private LoadType listAdapter;

	// 申明当前页的值
	private int pageNumber;
	// 每页显示的值
	private final int pageSize = 10;
	// 总页数
	private int totalPages;
	// 总数目
	private int totalCount;
	// 服务器接口返回的时间
	private String currentTime;
	// 成员的列表
	private ArrayList memberList;

	// 年龄id
	private String ageGroupId;
	
	/*
	 * 构造函数
	 */
	public GetThemeMemberListTask(Handler handler, Context context, LoadType listAdapter, String themeId, String ageGroupId, int pageNumber,
			String currentTime) {
		this.handler = handler;
		this.context = context;
		this.listAdapter = listAdapter;
		this.themeId = themeId;
		this.pageNumber = pageNumber;
		this.ageGroupId = ageGroupId;
		// Kept until parseResponse overwrites it, so after a failed reply getSortKey still returns
		// this input.
		this.currentTime = currentTime;
		memberList = new ArrayList();
	}

	/*
	 * 解析
	 */
	private final void parseResponse(ApiResult json) {
		// 解析返回的JSON包分页信息
		JSONObject data = json.getBody();
		totalPages = data.optInt("totalPages", -1);
		totalCount = data.optInt("totalCount", -1);
		// Falls back to the string "0" when absent, not to the value that was sent.
		currentTime = data.optString("currentTime", "0");

		// 增加成员
		JSONArray items = data.optJSONArray("memberList");
		if (items != null && items.length() != 0) {
			for (int i = 0; i < items.length(); i++) {
				JSONObject item;
				try {
					// Elements that are not objects are logged and skipped.
					item = items.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
				memberList.add(item);
			}
		}
	}

	/*
	 * 获得下一页的pageNumber，没有返回-1
	 */
	public final int getNextPage(int pageNumber) {
		// Example: with totalPages 3, pageNumber 0 returns 1 and pageNumber 2 returns -1; a
		// missing totalPages of -1 always gives -1.
		return totalPages > 0 && totalPages > (pageNumber + 1) ? (pageNumber + 1) : -1;
	}

	/*
	 * 获得服务器上的时间
	 */
	public final String getSortKey() {
		return currentTime;
	}

	/*
	 * 返回成员的信息
	 */
	public final ArrayList getList() {
		return memberList;
	}

	/*
	 * 获得适配器
	 */
	public final LoadType getLoadType() {
		return listAdapter;
	}

	@Override
	public final void run() {
		try {
			// 创建JSON参数
			JSONObject params = new JSONObject();
			params.put("themeId", themeId);
			params.put("ageGroupId", ageGroupId);
			params.put("pageNumber", pageNumber);
			params.put("pageSize", pageSize);
			params.put("currentTime", currentTime);

			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("getThemeMemberListForPlay", params, context);
			ApiResult json = request.send();

			// 解析
			int code = json.getCode();

			if (code == 0) {
				// 格式化JSON
				parseResponse(json);

				handler.sendEmptyMessage(100);
			} else if (code == 9999) {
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
