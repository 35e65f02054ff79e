/*
 * Builds a two-tab download management screen on IndicatorFragmentActivity. Tab 0 holds
 * FragmentAlreadyDownload and tab 1 holds FragmentProgressDownload. A footer back control closes
 * the screen through ActivityFinishListener, and results reported through ResultCallback are
 * ignored.
 */
package com.obnovel.activity.mine.download;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.obnovel.R;
import com.obnovel.fragment.ResultCallback;
import com.obnovel.fragment.indicator.IndicatorFragmentActivity;
import com.obnovel.fragment.indicator.TabInfo;

import java.util.List;

public class ActivityDownloadManage extends IndicatorFragmentActivity implements ResultCallback{


		@Override
		protected final int getLayoutId() {
			return R.layout.download_manage_activity;//布局文件的id
		}

		@Override
		protected final int getHeaderTitleResId() {
			return 0 ;//头部布局的标题
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//返回按键
			LinearLayout backLayout = (LinearLayout) findViewById(R.id.footer_left_layout);
					
			// findViewById runs after super.onCreate, which the base class uses to set up the
			// layout from getLayoutId.
			backLayout.setOnClickListener(new ActivityFinishListener(this));
				
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
		}

		@Override
		protected final int supplyTabs(List mTabInfoList) {
			// The ids passed to TabInfo match each tab's position in the list.
			mTabInfoList.add(new TabInfo(0, getString(R.string.already_download), false, FragmentAlreadyDownload.class));
			//正在下载
			mTabInfoList.add(new TabInfo(1, getString(R.string.progress_download), false, FragmentProgressDownload.class));
			//UI的位置，呈现第几个页面
			return 0 ;
		}

		@Override
		public final void onResult(int checkedId, String tmp)
		{
			
		}
	
		
}
