/*
 * Uploads one in-memory image under the "uploadImage" action by passing the raw bytes to sendBytes
 * instead of a JSON body. On code 0 each string in "imageUrlList" is added to uploadedUrls before
 * 205 is posted. 9999 is forwarded; other codes or exceptions post 206.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;

import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class UploadBytesTask implements Runnable {

	private ArrayList uploadedUrls;
	private byte[] imageBytes;

	private Handler handler;
	private Context context;

	public UploadBytesTask(Handler handler, Context context, byte[] imageBytes) {
		this.handler = handler;
		this.context = context;
		this.imageBytes = imageBytes;

		uploadedUrls = new ArrayList();
	}

	public final ArrayList getUploadedUrls() {
		return uploadedUrls;
	}

	@Override
	public final void run() {

		try {

			ApiRequest request = new ApiRequest("uploadImage", null,
					context);

			ApiResult response = request.sendBytes(imageBytes);

			final int CODE = response.getCode();

			if (CODE == 0) {

				JSONArray list = response.getBody().optJSONArray("imageUrlList");
				// A missing or empty list still posts 205 and leaves getUploadedUrls empty, so a
				// handler cannot count on getting at least one URL.
				if (list != null && list.length() != 0) {
					for (int i = 0; i < list.length(); i++) {
						String url = null;
						try {
							url = list.getString(i);
						} catch (JSONException e) {
							e.printStackTrace();
							// An entry that cannot be read as a string is skipped, so the URL list
							// can be shorter than the server's list.
							continue;
						}
						uploadedUrls.add(url);
					}
				}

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
