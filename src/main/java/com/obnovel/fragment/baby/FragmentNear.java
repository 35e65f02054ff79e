/*
 * Shows babies near the user's location. The list, adapter and listeners are built once, on the
 * first visible hint after onActivityCreated. After that, each visible hint either asks a
 * logged-in user with a nonzero shared-location setting whether to sync location, or starts Baidu
 * location at once. Tasks for the nearby list and for saving settings run on their own threads and
 * report to one handler, the EmojiSelectListener made in setup. The location client is stopped
 * before a new one starts and when the fragment is destroyed.
 */
package com.obnovel.fragment.baby;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ShowRecordAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.fragment.BaseFragment;
import com.obnovel.net.task.NearbyBabyListTask;
import com.obnovel.net.task.SettingTask;
import com.obnovel.util.LoadType;

import org.json.JSONObject;

public class FragmentNear extends BaseFragment {
    Context context;
    JSONObject selectedItem;
    int page = 0;
    boolean isFirstLoad = true;
    XListView listView;
    ShowRecordAdapter adapter;
    NearbyBabyListTask loadTask;
    LinearLayout emptyLayout;
    Handler handler;
    private View rootView;
    private boolean initialized;
    private Button retryButton;
    private LocationClient locationClient;
    double longitude;
    double latitude;
    SettingTask locationLoadTask;
    
    // 加载附近宝贝列表
    final void loadNearbyList(final LoadType type, final int pageIndex, final double lng, final double lat) {
        if (type.equals(LoadType.FIRST_GET)) {
            showDialog(this.getString(R.string.loading));
        }
        loadTask = new NearbyBabyListTask(handler, context, type, lng, lat, pageIndex);
        new Thread(loadTask).start();
    }
    
    // 读取已登录用户的定位设置
    final void loadLocationSetting() {
        // Saves the stored notice and baby-show settings with location sharing turned on (0).
        locationLoadTask = new SettingTask(handler, context, MyApplication.getMsgNotice(), MyApplication.getBabyShow(), 0);
        new Thread(locationLoadTask).start();
    }
    
    public final void startLocating() {
        // 开始定位
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(this.getActivity());
        locationClient.registerLocationListener(new NearLocationListener(this));
        final LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for fixes every 1000 ms in bd09ll coordinates, with GPS on; each fix goes to
        // NearLocationListener.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only arms the setup; the views are built on the next visible hint.
        initialized = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.baby_show_main_near, container, false);
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating location requests so they end with the fragment.
        if (locationClient != null) {
            locationClient.stop();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        if (isVisibleToUser) {
            if (initialized) {
                // Setup runs once, while the location step below runs on every visible hint.
                initialized = !initialized;
                handler = new EmojiSelectListener(this);
                context = this.getActivity();
                emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
                retryButton = (Button) rootView.findViewById(R.id.retry);
                // 绑定列表
                listView = (XListView) rootView.findViewById(R.id.list_view_container);
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new CommentTouchListener(this));
                listView.setRefreshTime(MyApplication.getCurrentTime());
                adapter = new ShowRecordAdapter(this.getActivity());
                listView.setListAdapter(adapter);
                listView.setScrollListener(new ImageLoadListener(this));
                retryButton.setOnClickListener(new SortComparator(this));
            }
            // A logged-in user with a nonzero shared-location setting is asked first. OK goes to
            // RootClickListener, while Cancel has a null listener, only closes the dialog and
            // starts nothing.
            if (MyApplication.isLoggedIn() && MyApplication.getSharedLocation() != 0) {
                // 已登录用户,询问是否使用同步定位
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.dialog_title));
                builder.setMessage(this.getString(R.string.asking_sync));
                builder.setPositiveButton(this.getString(R.string.dialog_ok), new RootClickListener(this));
                builder.setNegativeButton(this.getString(R.string.dialog_cancel), null);
                builder.show();
            }
            else {
                startLocating();
            }
        }
    }
}
