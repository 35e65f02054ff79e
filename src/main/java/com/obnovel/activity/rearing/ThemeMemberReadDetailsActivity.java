/*
 * Shows a member's reading details in a WebView, with back, share, collect and comment actions.
 * onCreate reads memberId from the launching intent and binds one ReadDetailsClickListener to the
 * four tappable views. It then shows a loading dialog and runs MemberDetailForReadFetcher on a new
 * thread, with dataHandler. The static helpers take the activity as a parameter and work through
 * its package-visible fields; collect runs SaveCollectTask on its own thread with the same
 * handler.
 */
package com.obnovel.activity.rearing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.net.task.MemberDetailForReadFetcher;
import com.obnovel.net.task.SaveCollectTask;
import com.obnovel.sharesdk.onekeyshare.ShareContentCustomizer;
import com.obnovel.sharesdk.onekeyshare.ShareBuilder;

import java.text.MessageFormat;

/**
 * 专题下成员阅读详情
 * 
 */
public class ThemeMemberReadDetailsActivity extends BaseActivity {
	private LinearLayout backLayout;
	private LinearLayout shareLayout;
	private Intent intent;
	/**
	 * Fields without private are package-visible, open to the helper classes that receive this
	 * activity in onCreate.
	 */
	WebView webView;
	private FrameLayout containerLayout;
	TextView titleView;
	ImageView collectIcon;
	/**
	 * 0 shows the not-collected icon; any other value shows the collected one.
	 */
	int collectState;
	String memberId;
	Handler dataHandler;
	MemberDetailForReadFetcher detailLoader;
	SaveCollectTask collectTask;
	Context context;

	// 分享到QQ空间，标题最多20字，摘要最多50字
	static void share(ThemeMemberReadDetailsActivity activity) {
		ShareBuilder shareDialog = new ShareBuilder();
		shareDialog.setTitle(activity.context.getString(R.string.app_name));
		String title = activity.detailLoader.getTitle();
		// The title is cut only when longer than 20 characters, so a 26-character title keeps
		// characters 0 to 19; the summary is cut to 50 the same way.
		String shortTitle = title.length() > 20 ? title.substring(0, 20) : title;
		String summary = activity.detailLoader.getSummary();
		String shortSummary = summary.length() > 50 ? summary.substring(0, 50) : summary;
		shareDialog.disableSsoWhenAuthorize();
		shareDialog.setDialogMode();
		shareDialog.setSilent();
		// MessageFormat fills the share URL resource and memberId into the link pattern, and the
		// customizer receives the shortened title, that link and the shortened summary.
		shareDialog.setCustomizer(new ShareContentCustomizer(shortTitle,
				MessageFormat.format(activity.getString(R.string.qq_rearing_share_title_url), activity.getString(R.string.shareUrl), activity.memberId),
				shortSummary, 0));
		shareDialog.setPlatform(QZone.NAME);
		shareDialog.show(activity.context);
	}

	// 提交收藏请求
	static void collect(ThemeMemberReadDetailsActivity activity, int type) {
		activity.showLoadingWithTitle(null, activity.getString(R.string.common_toast_net_prompt_submit));
		// Each call creates a new task and starts it on its own thread, with dataHandler and
		// memberId.
		activity.collectTask = new SaveCollectTask(activity.dataHandler, activity.context, activity.memberId, 0, type);
		new Thread(activity.collectTask).start();
	}

	// 根据收藏状态切换图标
	static void updateCollectIcon(ThemeMemberReadDetailsActivity activity) {
		if (activity.collectState == 0) {
			activity.collectIcon.setBackgroundResource(R.drawable.collect_icon_n);
		} else {
			activity.collectIcon.setBackgroundResource(R.drawable.collect_icon_y);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_member_read_details_activity);
		context = this;		
		intent = getIntent();
		// Without an intent, memberId stays null and is still passed to the fetcher.
		if (intent != null) {
			memberId = intent.getStringExtra("memberId");
		}

		dataHandler = new ReadDetailsHandler(this);

		backLayout = (LinearLayout) findViewById(R.id.baby_show_details_top_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		webView = (WebView) findViewById(R.id.wv_read_details);
		containerLayout = (FrameLayout) findViewById(R.id.comment_layout);
		titleView = (TextView) findViewById(R.id.tv_read_details_top_title);
		collectIcon = (ImageView) findViewById(R.id.collect_layout);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);// 显示放大缩小 controler
		webView.getSettings().setDomStorageEnabled(true);// 设置可以使用（HTML5的）LocalStorage

		ReadDetailsClickListener clickListener = new ReadDetailsClickListener(
				this);
		collectIcon.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		containerLayout.setOnClickListener(clickListener);

		webView.setWebViewClient(new ReadDetailsWebViewClient(this));

		// The loading dialog is shown before the fetch thread starts, so it is already up when the
		// task begins.
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_down));

		detailLoader = new MemberDetailForReadFetcher(dataHandler, context, memberId);
		new Thread(detailLoader).start();
	}

}
