/*
 * Shows the hot list of baby photos, loaded page by page by a BabyListTask on its own thread, with
 * results going to a HotListHandler. The list, adapter and listeners are built the first time the
 * page becomes visible after onActivityCreated. That setup starts the first load from page 0 with
 * sort key 0. Each time the page becomes visible, it also checks MyApplication's pending like
 * tasks and raises the like count of the remembered liked row.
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

public class FragmentHot extends BaseFragment {
    Context context;
    JSONObject lastItem;
    boolean loaded;
    BabyListTask loadTask;
    BabyShowPhotoAdapter adapter;
    XListView listView;
    String likedMemberId;
    int likedPosition;
    long likedItemId = -1;
    String lastSortKey;
    int page = 0;
    private Handler handler;
    private View rootView;
    private boolean initialized;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only arms the setup; the views are built in setUserVisibleHint, so a visible hint that
        // arrives before this point builds nothing.
        initialized = true;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 检测点赞任务是否已完成,并自动为已完成点赞的item+1
            if (MyApplication.pendingTasks != null && MyApplication.pendingTasks.size() != 0) {
                // 有点赞任务
                if (MyApplication.pendingTasks.contains(likedMemberId)) {
                    // 有需要加1的项目
                    try {
                        // The liked row is found among the on-screen children by matching each
                        // view id to likedItemId, so a row scrolled out of view is not updated. If
                        // the lookup throws, the count stays as it was and both task lists are
                        // still cleared below.
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            final View itemView = listView.getChildAt(i);
                            final int id = itemView.getId();
                            if (likedItemId == id) {
                                // 找到需要点赞的item
                                JSONObject likedItem = (JSONObject) adapter.getItems().get(likedPosition - 1);
                                final int likeNumber = likedItem.optInt("likeNumber", 0);
                                final int thisLike = likeNumber + 1;
                                likedItem.put("likeNumber", thisLike);
                                ((TextView) itemView.findViewById(R.id.innovation_like_number)).setText(thisLike + "");
                                break;
                            }
                        }
                    }
                    catch (Exception e) {
                        
                    }
                }
                // 清空已完成点赞任务,清空待完成点赞任务
                MyApplication.pendingTasks.clear();
                MyApplication.finishedTasks.clear();
            }
        }
        
        if (isVisibleToUser) {
            if (initialized) {
                // Flipped to false so the setup below runs once per onActivityCreated.
                initialized = !initialized;
                handler = new HotListHandler(this);
                context = this.getActivity();
                listView = (XListView) rootView.findViewById(R.id.list_view_container);
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new HotListViewListener(this));
                listView.setRefreshTime(MyApplication.getCurrentTime());
                adapter = new BabyShowPhotoAdapter(this.getActivity(), listView);
                listView.setListAdapter(adapter);
                listView.setScrollListener(new PageScrollListener(this));
                listView.setOnItemClickListener(new HotListItemClickListener(this));
                
                page = 0;
                loadData(LoadType.FIRST_GET, page, "0");
            }
        }
    }
    
    /**
     * Only FIRST_GET shows the loading dialog; refresh and paging loads run without it. handler
     * and context must already be set, which the setup in setUserVisibleHint does before its first
     * call.
     */
    final void loadData(final LoadType type, final int position, final String sortKey) {
        if (type.equals(LoadType.FIRST_GET)) {
            showDialog(this.getString(R.string.loading));
        }
        // This fragment passes 1 as the fifth argument, where FragmentNew passes
        // 0. It is the only difference between the two requests.
        loadTask = new BabyListTask(handler, context, type, position, 1, sortKey);
        // Each call starts a new thread and replaces loadTask; results come back through handler.
        new Thread(loadTask).start();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.baby_show_main_hot, container, false);
        return rootView;
    }
    
}
