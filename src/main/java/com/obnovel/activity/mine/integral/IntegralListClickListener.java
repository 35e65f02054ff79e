/*
 * Handles clicks on the points screen: the back layout finishes the activity, and the rule link
 * opens IntegralRuleActivity while this screen stays on the back stack.
 */
package com.obnovel.activity.mine.integral;

import android.content.Intent;
import android.view.View;

import com.obnovel.R;

final class IntegralListClickListener implements View.OnClickListener {
	final IntegralListActivity activity;

	IntegralListClickListener(final IntegralListActivity paramIntegralListActivity) {
		activity = paramIntegralListActivity;
	}
	
	@Override
	public final void onClick(final View paramView) {
		switch (paramView.getId()) {
		case R.id.layoutBack:
			activity.finish();
			break;
		case R.id.textLink:
			Intent intent = new Intent(activity.context,
					IntegralRuleActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
