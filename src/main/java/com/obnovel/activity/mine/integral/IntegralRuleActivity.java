/*
 * Shows the points rules page in a WebView whose URL comes from the host and rule-path strings.
 * IntegralRuleWebViewClient arms timeoutTimer when a page starts and cancels it when the page
 * finishes. If progress is still below 100 after timeoutMillis, LoadTimeoutTask sends 8000 to
 * IntegralRuleHandler, which hides the WebView and shows a request hint. The back key walks the
 * page history before it leaves the activity.
 */
package com.obnovel.activity.mine.integral;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.util.NetworkUtil;

import java.text.MessageFormat;
import java.util.Timer;

/**
 * 积分规则
 */
public class IntegralRuleActivity extends BaseActivity {
	private LinearLayout backLayout;
	/**加载页面**/
	WebView webView;
	/**接受消息handler**/
	Handler handler;
	/**数据加载超时定时器**/
	Timer timeoutTimer;
	/**页面加载超时时间**/
	long timeoutMillis = 30 * 1000;
	Context context = this;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_rule);
		context = this;
		handler = new IntegralRuleHandler(this);
		backLayout = (LinearLayout) findViewById(R.id.layoutBack);
		
		final IntegralRuleClickListener clickListener = new IntegralRuleClickListener(this);
		backLayout.setOnClickListener(clickListener);
		
		webView = (WebView) findViewById(R.id.webview_rule);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置cache模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new IntegralRuleWebViewClient(this));
		webView.setWebChromeClient(new IntegralRuleChromeClient(this));
		
		showLoadingWithTitle(null, "数据加载中...");
		// Without a network no URL is loaded, so no page-start callback runs and no timeout timer
		// is created.
		if (!NetworkUtil.isNetworkAvailable(context)) {
            showCancelableLoading(context.getString(R.string.prompt_network));
		} else {
			// MessageFormat.format uses the host string as the pattern and the rule path as
			// argument 0.
			String url = MessageFormat.format(getString(R.string.host),
					getString(R.string.urlIntegralRule));
			webView.loadUrl(url);
		}
	}
	
	/**
	 * 系统返回按钮事件处理
	 * @param keyCode
	 * @param event
	 */
    @Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back first steps through the page's own history; only when there is none does the
		// default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
