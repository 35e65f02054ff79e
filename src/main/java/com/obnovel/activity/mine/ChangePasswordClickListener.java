/*
 * Handles the change-password screen's buttons. Back finishes the activity; submit asks the
 * activity to check its input, then either toasts the error text it returns or starts the password
 * change.
 */
package com.obnovel.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class ChangePasswordClickListener implements View.OnClickListener
{
	final MineChangePasswordActivity activity;

	ChangePasswordClickListener(MineChangePasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		int id = v.getId();
		switch(id)
		{
			case R.id.help_back_layout:
				activity.finish();
				break;
			case R.id.change_password_submit_layout:
				// checkInput returns the message to show, so any non-empty string blocks the
				// submit.
				String error = activity.checkInput();
				if(!TextUtils.isEmpty(error))
				{
					DialogUtils.showToast(activity.context, error, Toast.LENGTH_SHORT);
				}
				else
				{
					// Reached only when checkInput returns null or "".
					activity.submitPasswordChange();
				}
				break;
		}
	}
}
