/*
 * Applies the results of RearingFragment's background load on the main thread. A message whose obj
 * is not the current loader is dropped. Any other message stops the pull-refresh indicator and, if
 * the fragment is still attached, acts on its code: 100 fills the filter, sort and member lists,
 * 101 shows a server error and 9999 a network error. Codes 100 and 101 clear the loading flag that
 * RearingRefreshListener checks.
 */
package com.obnovel.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class RearingHandler extends Handler {
    final RearingFragment fragment;
    
    RearingHandler(final RearingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        // A result of a load that loadSort has since replaced changes nothing.
        if (msg.obj != this.fragment.loader) {
            return;
        }
        // Stopped before the isAdded check, so the indicator ends even when the fragment is
        // detached.
        this.fragment.scrollView.onRefreshComplete();
        if (!this.fragment.isAdded()) {
            return;
        }
        
        switch (msg.what) {
        
        // 加载成功
            case 100:
                this.fragment.dismissDialog();
                final ArrayList<JSONObject> filters = this.fragment.loader.getSortList();
                // An entry with id -1 and desc 全部 goes in front of the server's filters; -1 is
                // also the sortId that RearingFilterItemListener falls back to.
                final JSONObject allSort = new JSONObject();
                try {
                    allSort.put("id", "-1");
                    allSort.put("desc", "全部");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                filters.add(0, allSort);
                if (filters.size() > 0) {
                    RearingFragment.updateFilterList(this.fragment, filters);
                }
                
                final ArrayList<JSONObject> memberPartList = this.fragment.loader.getMemberPartList();
                // Each list is shown only when it is non-empty, so an empty result leaves the list
                // on screen as it was.
                if (memberPartList.size() > 0) {
                    RearingFragment.showSortList(this.fragment, memberPartList);
                }
                
                final ArrayList<JSONObject> memberList = this.fragment.loader.getMemberList();
                if (memberList.size() > 0) {
                    RearingFragment.showMemberList(this.fragment, memberList);
                }
                this.fragment.loading = false;
                break;
        
        // 加载失败
            case 101:
                this.fragment.dismissDialog();
                DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.server_error),
                        Toast.LENGTH_SHORT);
                this.fragment.loading = false;
                break;
        
        // 网络错误
            case 9999:
                // When loading is set, the error appears as a toast and loading is cleared;
                // otherwise the error replaces the loading dialog's text and loading stays false.
                if (this.fragment.loading) {
                    DialogUtils.showToast(this.fragment.context, this.fragment.getString(R.string.message_network_error),
                            Toast.LENGTH_SHORT);
                    this.fragment.loading = false;
                }
                else {
                    this.fragment.updateDialog(this.fragment.getString(R.string.message_network_error));
                }
                break;
        }
    }
}
