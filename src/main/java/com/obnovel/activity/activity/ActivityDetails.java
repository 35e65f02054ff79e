/*
 * Shows one activity's detail page in a WebView, loaded from the URL passed in the starting
 * Intent. An overflow popup offers share and collect. Helper classes in this package keep a
 * reference to this activity and use its package-private fields: DetailsClickListener handles
 * taps, DetailsHandler applies collect results and the load timeout on the main thread, and
 * DetailsWebViewClient creates and cancels loadTimer for each page. collectState comes in with the
 * Intent, is toggled by the handler on success, and goes back to the caller through setResult when
 * the screen closes.
 */
package com.obnovel.activity.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.net.task.SaveCollectTask;
import com.obnovel.sharesdk.onekeyshare.ShareBuilder;
import com.obnovel.sharesdk.onekeyshare.ShareContentCustomizer;
import com.obnovel.util.DisplayUtil;
import com.obnovel.util.NetworkUtil;

import java.util.Timer;

public class ActivityDetails extends BaseActivity {
	/**
	 * Helpers use this context for toasts, dialogs and the share sheet; onCreate assigns it again
	 * to the same activity.
	 */
	Context context = this;
	WebView webView;
	Timer loadTimer;
	
	/**
	 * That is 30 seconds, scheduled afresh by DetailsWebViewClient on every page start.
	 */
	long loadTimeoutMillis = 30000;
	
	Handler popupView;	// handles collect results and the load timeout
	
	String activityId;
	String detailUrl;
	/**
	 * 0 means not collected and any other value means collected; DetailsHandler switches it
	 * between 0 and 1 only after a successful request.
	 */
	int collectState;

	TextView titleView;
	TextView collectText;
	ImageView moreButton;
	
	private LinearLayout backLayout;
	private View popupView2;
	PopupWindow popupMenu;
	private TextView shareText;

	/**
	 * Kept as a field because DetailsHandler reads this task's result text when message 223 or 224
	 * arrives; each call replaces it.
	 */
	SaveCollectTask collectTask;
	
	// collectFlag: 1 adds the collect, 0 cancels it
	void saveCollect(int collectFlag) {
		collectTask = new SaveCollectTask(popupView, context, activityId, 3, collectFlag);
		new Thread(collectTask).start();
	}
	
	/**
	 * Both back routes end here, so the caller always receives the current collectState under
	 * "isCollect" with RESULT_OK.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("isCollect", collectState);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Shares straight to the single platform named by QZone.NAME, in silent dialog mode; the
	 * customizer gets the detail URL and the app's share URL string.
	 */
	void share() {
		ShareBuilder shareBuilder = new ShareBuilder();
		shareBuilder.setTitle(context.getString(R.string.share));
		shareBuilder.setSilent(); 
		shareBuilder.setDialogMode();
		shareBuilder.disableSsoWhenAuthorize();
		shareBuilder.setCustomizer(new ShareContentCustomizer(
				"", detailUrl, getString(R.string.obnovel_share_url), 2));
		shareBuilder.setPlatform(QZone.NAME);
		shareBuilder.show(context);
	}
	
	@Override
	public void onBackPressed() {
		// super is not called; finish inside finishWithResult closes the screen after the result
		// is set.
		finishWithResult();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_details);
		context = this;
		
		popupView = new DetailsHandler(this);
		
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back_layout);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		moreButton = (ImageView) findViewById(R.id.action_bar_more_button);
		
		popupView2 = LayoutInflater.from(this).inflate(R.layout.popup_window_activity_details, null);
		// The popup is 100dp wide. The background drawable is set so that outside touches dismiss
		// it.
		popupMenu = new PopupWindow(popupView2, DisplayUtil.dipToPx(context, 100.0F), LayoutParams.WRAP_CONTENT, false);
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		popupMenu.setOutsideTouchable(true);
		popupMenu.setFocusable(true);
		
		shareText = (TextView) popupView2.findViewById(R.id.popup_window_details_share);
		collectText = (TextView) popupView2.findViewById(R.id.popup_window_details_collect);
		
		// One listener serves all four views and tells them apart by view id.
		View.OnClickListener clickListener = new DetailsClickListener(this);
		
		backLayout.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		shareText.setOnClickListener(clickListener);
		collectText.setOnClickListener(clickListener);
		
		webView = (WebView) findViewById(R.id.activity_details_webview);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);	// enable javascript
		// LOAD_NO_CACHE, together with clearCache in onPageFinished, makes each visit fetch the
		// page fresh.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new DetailsWebViewClient(this));
		webView.setWebChromeClient(new DetailsChromeClient(this));
		
		Intent fromList = getIntent();
		activityId = fromList.getStringExtra("activityId");
		detailUrl = fromList.getStringExtra("activityDetailUrl");
		// If the caller passes no flag, it defaults to 0 (not collected).
		collectState = fromList.getIntExtra("isCollect", 0);
		
		if(collectState == 0) {
			collectText.setText(getString(R.string.add_collect));
		} else {
			collectText.setText(getString(R.string.cancel_collect));
		}
		
		// The loading dialog is dismissed by onPageFinished, or by the timeout handler if the page
		// never finishes.
		showLoadingWithTitle(null, getString(R.string.loading));
		// With no network, no URL is loaded, so onPageStarted never runs and no timeout timer is
		// scheduled.
		if(!NetworkUtil.isNetworkAvailable(context)) {
			showCancelableLoading(context.getString(R.string.check_network));
		} else {
			webView.loadUrl(detailUrl);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听浏览网页的返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
        }
       
        return super.onKeyDown(keyCode, event);
	}
}
