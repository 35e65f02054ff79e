/*
 * Main-thread handler for the theme recommendation screen. Every handled code except 9999 first
 * dismisses the loading dialog, while 9999 shows one. Code 100 loads the fetched themes into the
 * list, 102 opens HomeActivity and closes the screen, and 103 shows a network toast.
 */
package com.obnovel.activity.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.home.HomeActivity;
import com.obnovel.util.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class RecommendHandler extends Handler {

    private final RecommendedGangActivity activity;
    RecommendHandler(RecommendedGangActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.dismissLoading();
                // Every fetched item is marked isSeleted true before it reaches the adapter, so
                // all themes start out selected.
                ArrayList itemList = activity.themeFetcher.getItems();
                try {
                    Iterator iter = itemList.iterator();
                    while (iter.hasNext()) {
                        JSONObject item = (JSONObject) iter.next();
                        item.put("isSeleted", true);
                    }
                    activity.themeAdapter.addItems(itemList);
                } catch (Exception e) {
                    return;
                }
                break;
            // Code 101 only dismisses the loading dialog.
            case 101:
                activity.dismissLoading();
                break;
            case 102:
                activity.dismissLoading();
                Intent intent = new Intent(activity.context, HomeActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 103:
                activity.dismissLoading();
                DialogUtils.showToast(activity.context, activity.getString(R.string.network_problem), Toast.LENGTH_SHORT);
                break;
            case 9999:
                activity.showCancelableLoading(activity.getString(R.string.upload_data));
                break;
        }
    }
}
