package com.obnovel.fragment.baby;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the nearby list's page loads (NearbyBabyListTask: 100, 101, 9999) and the reply to
 * turning location sharing on (SettingTask: 232 saved, 233 failed).
 */
final class EmojiSelectListener extends Handler {
    final FragmentNear fragment;
    
    EmojiSelectListener(FragmentNear fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
        case 100:
            // The next page to ask for, or -1 after the last page, which turns pull-up loading off.
            fragment.page = fragment.loadTask.nextPageNumber(fragment.page);
            if (fragment.page == -1) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            ArrayList items = fragment.loadTask.getItems();
            if (fragment.loadTask.getCallback() == LoadType.LOAD_MORE) {
                fragment.adapter.addItems(items);
                fragment.listView.stopLoadMore();
            } else {
                fragment.dismissDialog();
                fragment.listView.stopRefresh();
                // An empty first load or refresh shows the empty layout, with its retry button,
                // over the list.
                if (items.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                }
                fragment.adapter.setItems(items);
            }
            break;
        case 101:
            fragment.dismissDialog();
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            DialogUtils.showToast(fragment.context, fragment.getString(R.string.get_data_fail), Toast.LENGTH_SHORT);
            break;
        case 9999:
            fragment.dismissDialog();
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            DialogUtils.showToast(fragment.context, fragment.getString(R.string.no_deep_connection), Toast.LENGTH_SHORT);
            break;
        case 232:
            // The server now shares this user's location (0): keep that locally, then locate.
            try {
                JSONObject settings = new JSONObject();
                settings.put("msgNotice", MyApplication.getMsgNotice());
                settings.put("babyShow", MyApplication.getBabyShow());
                settings.put("sharedLocation", 0);
                MyApplication.saveNoticeSettings(settings);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.startLocating();
            break;
        case 233:
            DialogUtils.showToast(fragment.context, fragment.getString(R.string.mine_setting_f), Toast.LENGTH_SHORT);
            break;
        }
    }
}
