package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.R;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class UploadImagesTask implements Runnable {

	private ArrayList uploadedUrls;
	private ArrayList imagePaths;// file://absolute/path

	private Handler handler;
	private Context context;
	/**
	 * Built from the add-item drawable resource id; entries equal to this string are left out of
	 * the upload.
	 */
	private final String placeholderUri = "drawable://" + R.drawable.add_item_icon;

	public UploadImagesTask(Handler handler, Context context,
			ArrayList imagePaths) {
		this.handler = handler;
		this.context = context;
		this.imagePaths = imagePaths;

		uploadedUrls = new ArrayList();

	}

	private void parseUrls(ApiResult response) {
		JSONArray list = response.getBody().optJSONArray("imageUrlList");
		if (list == null || list.length() == 0) {
			return;
		}

		for (int i = 0; i < list.length(); i++) {
			String url = null;
			try {
				url = list.getString(i);
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			uploadedUrls.add(url);
		}

	}

	public final ArrayList getUploadedUrls() {
		return uploadedUrls;
	}

	public final ArrayList getImageUrls() {
		return uploadedUrls;
	}

	@Override
	public final void run() {

		try {

			ApiRequest request = new ApiRequest("uploadImage", null,
					context);

			ArrayList paths = new ArrayList();

			if (imagePaths != null && imagePaths.size() != 0) {
				for (int i = 0; i < imagePaths.size(); i++) {
					String item = (String) imagePaths.get(i);
					item = item.replace("file://", "");
					paths.add(item);
				}
			}

			// remove(Object) drops only the first element equal to placeholderUri. A null or empty
			// imagePaths still sends an empty list.
			paths.remove(placeholderUri);// 移除占位图标

			ApiResult response = request.sendList(paths);

			final int CODE = response.getCode();

			if (CODE == 0) {
				parseUrls(response);
				handler.sendEmptyMessage(205);
			} else if (CODE == 9999) {
				handler.sendEmptyMessage(9999);
			} else {
				handler.sendEmptyMessage(206);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(206);
		}

	}

}
