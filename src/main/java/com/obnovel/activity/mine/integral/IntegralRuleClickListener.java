/*
 * Closes the rule screen when the back layout is clicked; a click on any other view with this
 * listener does nothing.
 */
package com.obnovel.activity.mine.integral;

import android.view.View;

import com.obnovel.R;

final class IntegralRuleClickListener implements View.OnClickListener {
	final IntegralRuleActivity activity;

	IntegralRuleClickListener(final IntegralRuleActivity paramIntegralRuleActivity) {
		activity = paramIntegralRuleActivity;
	}
	
	@Override
	public final void onClick(final View paramView) {
		switch (paramView.getId()) {
		case R.id.layoutBack:
			activity.finish();
			break;
		}
	}
}
