/*
 * Applies password-change progress on the UI thread by message code: 9999 shows a cancelable
 * loading dialog, 234 reports success and closes the screen, and 235 shows the failure text
 * carried in the message.
 */
package com.obnovel.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class ChangePasswordHandler extends Handler
{
	final MineChangePasswordActivity activity;

	ChangePasswordHandler(MineChangePasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 9999:  
				activity.showCancelableLoading(activity.getString(R.string.obnovel_dialog_loading));
				break;  
		    case 234:  
		    	activity.dismissLoading();
				DialogUtils.showToast(activity.context, activity.getString(R.string.obnovel_change_password_success), Toast.LENGTH_SHORT);
		        activity.finish();
		        break;  
		    case 235:  
		    	activity.dismissLoading();
		    	// obj is cast to String, so whatever sends 235 has to put a String or null there.
		    	String error = (String)msg.obj;
				DialogUtils.showToast(activity.context, error, Toast.LENGTH_SHORT);
		        break;  
		}
	}
}
