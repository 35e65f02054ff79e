/*
 * Fetches rearing category lists for one ageGroupId through getRearingSortList, filling three
 * lists from the body's sortList, recommendList and ageGroupList arrays. Every outcome message
 * carries this task as obj, so the receiver reads the lists straight from the message. The
 * outcomes are what 100 after parsing, 9999 forwarded, and 101 for other codes and exceptions.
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

/**
 * 获取全部的类别列表
 */
public final class GetRearingSortListTask implements Runnable {

	// 申明上下文
	private Context context;
	// 申明Handler
	private Handler handler;

	private String ageGroupId;
	
	// 类别的列表
	private ArrayList sortList;

	// 推荐的列表
	private ArrayList recommendList;

	// 年龄组列表
	private ArrayList ageGroupList;

	/*
	 * 构造函数
	 */

	public GetRearingSortListTask(Handler handler, Context context,String ageGroupId) {
		this.handler = handler;
		this.context = context;
		this.ageGroupId = ageGroupId;
		sortList = new ArrayList();
		recommendList = new ArrayList();
		ageGroupList = new ArrayList();
	}

	/*
	 * 解析
	 */
	private final void parseResponse(ApiResult json) {
		try {
			// A single try covers all three arrays, so an element that is not an object stops
			// parsing there. The rest of that array and every later list stay unfilled, while
			// lists already filled keep their entries.
			JSONObject data = json.getBody();

			// 增加类别
			JSONArray items = data.optJSONArray("sortList");
			if (items != null && items.length() != 0) {
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					sortList.add(item);
				}
			}

			// 增加推荐
			items = data.optJSONArray("recommendList");
			if (items != null && items.length() != 0) {
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					recommendList.add(item);
				}
			}

			// 增加年龄组
			items = data.optJSONArray("ageGroupList");
			if (items != null && items.length() != 0) {
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					ageGroupList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获得类别列表
	 */
	public final ArrayList getMemberPartList() {
		// Returns the list filled from the sortList array.
		return sortList;
	}

	/*
	 * 获得推荐列表
	 */
	public final ArrayList getMemberList() {
		// Returns the list filled from the recommendList array.
		return recommendList;
	}

	/*
	 * 获得年龄组
	 */
	public final ArrayList getSortList() {
		// Returns the list filled from the ageGroupList array.
		return ageGroupList;
	}

	@Override
	public final void run() {
		try {
			// 创建JSON参数
			JSONObject params = new JSONObject();
			params.put("ageGroupId", ageGroupId);
			
			// 发送请求并得到返回的JSON包
			ApiRequest request = new ApiRequest("getRearingSortList", params, context);
			ApiResult json = request.send();

			// 解析
			int code = json.getCode();

			if (code == 0) {
				// 格式化JSON
				parseResponse(json);

				// obtainMessage with this as obj, then sendToTarget, delivers the task itself to
				// the handler.
				handler.obtainMessage(100, this).sendToTarget();
			} else if (code == 9999) {
				handler.obtainMessage(9999, this).sendToTarget();
			} else {
				handler.obtainMessage(101, this).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.obtainMessage(101, this).sendToTarget();
		}
	}
}
