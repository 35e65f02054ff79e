/*
 * Routes clicks on the personal settings screen. The notice and location rows call the activity's
 * toggle method, then flip the matching field and switch icon. Three rows open other screens, and
 * clear-cache asks for confirmation before CacheDirCreateListener runs. The birthday row resets
 * birthday to its default string and starts the settings request.
 */
package com.obnovel.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.obnovel.R;
import com.obnovel.activity.mine.download.ActivityDownloadManage;

final class PersonalSettingsClickListener implements View.OnClickListener
{
	final PersonalSettingsActivity activity;
	
	PersonalSettingsClickListener(PersonalSettingsActivity parent)
	{
		this.activity = parent;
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
			case R.id.message_notice_layout:
				// The toggle is called while msgNotice still holds the old value; the field is
				// flipped only afterwards.
				activity.toggleMsgNotice();
				if (activity.msgNotice == 0)
				{
					// 0 (on) becomes 1 with the unchecked icon, and any other value becomes 0.
					activity.msgNoticeIcon.setBackgroundResource(R.drawable.switch_off);
					activity.msgNotice = 1;
				}
				else
				{
					activity.msgNoticeIcon.setBackgroundResource(R.drawable.switch_on);
					activity.msgNotice = 0;
				}
				break;
			case R.id.shared_location_layout:
				activity.toggleSharedLocation();
				// This is the same flip as the notice row: 0 becomes 1 with switch_off, and any
				// other value becomes 0 with switch_on.
				if (activity.sharedLocation == 0)
				{
					activity.sharedLocationIcon.setBackgroundResource(R.drawable.switch_off);
					activity.sharedLocation = 1;
				}
				else
				{
					activity.sharedLocationIcon.setBackgroundResource(R.drawable.switch_on);
					activity.sharedLocation = 0;
				}
				break;
			case R.id.change_password_layout:
				// Each navigation row stores its intent in the activity's serviceIntent before
				// starting it.
				activity.serviceIntent = new Intent(activity, MineChangePasswordActivity.class);
				activity.startActivity(activity.serviceIntent);
				break;
			case R.id.download_manage_layout:
				activity.serviceIntent = new Intent(activity, ActivityDownloadManage.class);
				activity.startActivity(activity.serviceIntent);
				break;
			case R.id.about_layout:
				activity.serviceIntent = new Intent(activity, MineAboutUsActivity.class);
				activity.startActivity(activity.serviceIntent);
				break;
			case R.id.clear_cache_layout:
				AlertDialog.Builder cacheDialog = new AlertDialog.Builder(activity);
				cacheDialog.setTitle(activity.getString(R.string.obnovel_dialog_hint));
				cacheDialog.setMessage(activity.getString(R.string.obnovel_clear_cache_dialog_hint));
				// This listener is handed over so CacheDirCreateListener can reach the activity's
				// context; the cancel button has no listener, so it only closes the dialog.
				cacheDialog.setPositiveButton(activity.getString(R.string.obnovel_dialog_ok), new CacheDirCreateListener(this));
				cacheDialog.setNegativeButton(activity.getString(R.string.obnovel_dialog_cancel), null);
				cacheDialog.show();
				break;
			case R.id.setting_birthday_layout:
				Resources resources = activity.context.getResources();
				// This row checks for an update; birthday holds the label the update is saved under.
				activity.birthday = resources.getString(R.string.obnovel_birthday_default);
				// birthday is set first, so the default value is already in place when
				// startSettingsRequest runs.
				activity.startSettingsRequest();
				break;
		}

	}
}
