/*
 * Handles rule-page messages on the main thread: a load timeout swaps the WebView for a request
 * hint, and two other codes only show toasts.
 */
package com.obnovel.activity.mine.integral;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class IntegralRuleHandler extends Handler {
	final IntegralRuleActivity activity;

	IntegralRuleHandler(final IntegralRuleActivity paramIntegralRuleActivity) {
		activity = paramIntegralRuleActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 8000:
			activity.dismissLoading();
			// On timeout the page is hidden and the request hint is shown.
			activity.webView.setVisibility(View.GONE);
			((TextView) activity.findViewById(R.id.textRequestHint))
					.setVisibility(View.VISIBLE);
			break;
		// 223 and 224 only show a long toast with the load-failed or load-error text; the WebView
		// and the dialog stay as they are.
		case 223:
			DialogUtils.showToast(activity.context, activity.getString(R.string.prompt_load_failed), Toast.LENGTH_LONG);
			break;
		case 224:
			DialogUtils.showToast(activity.context, activity.getString(R.string.prompt_load_error), Toast.LENGTH_LONG);
			break;
		}
	}
}
