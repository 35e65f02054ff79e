/*
 * Shows the newest baby photos. Unlike FragmentHot, it builds its list, adapter and listeners in
 * onActivityCreated and starts the first load there, from page 0 with sort key 0, without waiting
 * to be visible. On each visible hint it applies a finished like to the remembered row. If
 * MyApplication.isTestMode is set, it also clears the flag and reloads from page 0 as a REGET.
 * Loads run as a BabyListTask on their own thread and report to a NewListHandler.
 */
package com.obnovel.fragment.baby;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.BabyShowPhotoAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.fragment.BaseFragment;
import com.obnovel.net.task.BabyListTask;
import com.obnovel.util.LoadType;

import org.json.JSONObject;

public class FragmentNew extends BaseFragment {
    Context context;
    private Handler handler;
    JSONObject lastItem;
    int page;
    boolean reload;
    String sortOrder;
    BabyListTask loadTask;
    BabyShowPhotoAdapter adapter;
    XListView listView;
    String likedMemberId;
    int likedPosition;
    long likedItemId = -1;
    private View rootView;
    private boolean initialized;
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // handler and context are set before loadData below, which passes both to the task.
        handler = new NewListHandler(this);
        context = this.getActivity();
        initialized = true;
        // 绑定列表
        listView = (XListView) rootView.findViewById(R.id.list_view_container);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new NewListViewListener(this));
        listView.setRefreshTime(MyApplication.getCurrentTime());
        adapter = new BabyShowPhotoAdapter(this.getActivity(), listView);
        listView.setListAdapter(adapter);
        listView.setScrollListener(new NewListScrollListener(this));
        listView.setOnItemClickListener(new NewListItemClickListener(this));
        
        page = 0;
        loadData(LoadType.FIRST_GET, page, "0");
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.baby_show_main_fiset_visble, container, false);
        return rootView;
    }
    
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        if (isVisibleToUser) {
            // 检测点赞任务是否已完成,并自动为已完成点赞的item+1
            if (MyApplication.pendingTasks != null && MyApplication.pendingTasks.size() != 0) {
                // 有点赞任务
                if (MyApplication.pendingTasks.contains(likedMemberId)) {
                    // 有需要加1的项目
                    try {
                        // Matches the visible rows by view id against likedItemId, so only a row
                        // still on screen is updated. If the lookup throws, the count stays as it
                        // was and the task lists are still cleared.
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            final View itemView = listView.getChildAt(i);
                            final int id = itemView.getId();
                            if (likedItemId == id) {
                                // 找到需要点赞的item
                                final JSONObject likedItem = (JSONObject) this.adapter.getItems().get(likedPosition - 1);
                                final int likeNumber = likedItem.optInt("likeNumber", 0);
                                final int thisLike = likeNumber + 1;
                                likedItem.put("likeNumber", thisLike);
                                ((TextView) itemView.findViewById(R.id.innovation_like_number)).setText(thisLike + "");
                                break;
                            }
                        }
                    }
                    catch (final Exception e) {
                        
                    }
                }
                // 清空已完成点赞任务,清空待完成点赞任务
                MyApplication.pendingTasks.clear();
                MyApplication.finishedTasks.clear();
            }
            
            if (MyApplication.isTestMode) {
                // Cleared before the reload so that each time the flag is set gives one reload;
                // the refresh time shown on the list is reset too.
                MyApplication.isTestMode = false;
                listView.setRefreshTime(MyApplication.getCurrentTime());
                page = 0;
                // REGET skips the loading dialog that FIRST_GET shows.
                loadData(LoadType.REGET, page, "0");
            }
            if (initialized) {
                initialized = !initialized;
            }
        }
    }
    
    /**
     * Only FIRST_GET shows the loading dialog; each call starts a new thread and replaces
     * loadTask.
     */
    final void loadData(final LoadType type, final int position, final String sortKey) {
        if (type.equals(LoadType.FIRST_GET)) {
            showDialog(this.getString(R.string.loading));
        }
        loadTask = new BabyListTask(handler, context, type, position, 0, sortKey);
        new Thread(loadTask).start();
    }
}
