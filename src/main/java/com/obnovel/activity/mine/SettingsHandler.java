/*
 * Turns numeric message codes into UI actions on the given PersonalSettingsActivity: hiding its
 * loading view, toasts, applying or locally saving settings, and an upgrade flow of prompts, a
 * download progress dialog and install. Codes 101, 100, 233, 9000, 9001, 9002, 9007 and 232 first
 * call dismissLoading. Codes 9003 to 9006 work only on the progress and alert dialogs. Code 9999
 * shows the loading view. Unknown codes are ignored.
 */
package com.obnovel.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import org.json.JSONObject;

final class SettingsHandler extends Handler{

		final PersonalSettingsActivity activity;
			
		SettingsHandler(PersonalSettingsActivity p) {
			activity = p;
		}
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// 获取信息失败
		case 101:
			activity.dismissLoading();

			DialogUtils.showToast(activity.context,
					activity.getString(R.string.fail_network), Toast.LENGTH_SHORT);
			break;
		// 获取信息成功
		case 100:
			activity.dismissLoading();
			// Code 100 expects msg.obj to be the user JSONObject; any other type makes this cast
			// throw ClassCastException.
			JSONObject userObject = (JSONObject) msg.obj;
			activity.applySettings(userObject);
			break;

		// 保存失败
		case 233:
			activity.dismissLoading();

			DialogUtils.showToast(activity.context,
					activity.getString(R.string.mine_setting_f), Toast.LENGTH_SHORT);
			break;
		// 提示更新说明
		case 9000:
		    activity.dismissLoading();
		    JSONObject updateObject = (JSONObject) msg.obj;
			
		    // A missing upContent gives an empty toast rather than an exception.
		    String describe = updateObject.optString("upContent", "");
			DialogUtils.showToast(activity.context, describe, Toast.LENGTH_SHORT);
			break;
		// 检查到新版本，提示是否升级
		case 9001:
			activity.dismissLoading();
			JSONObject upsteObject = (JSONObject) msg.obj;
			// updateUrl is kept in the activity's nickname field, not a local, so it outlives this
			// call; optString yields an empty value if the key is absent.
			activity.nickname = upsteObject.optString("updateUrl");
			String upgrade = activity.getString(R.string.upgrade);
			 describe = upsteObject.optString("upContent", "");
			 
			// Both buttons get listeners built around this handler, not around the activity.
			DialogUtils.showTwoButtonDialog(	activity.context, upgrade, describe,
					activity.getString(R.string.OK),
					new	PersonalSettingsOkListener(this), 
					activity.getString(R.string.cancel),
					new DialogCancelListener(this)
			);
			break;
			
			//检查到新版本，只提供确定按钮
		case 9002:
			// dissmiss dialog
			activity.dismissLoading();
			JSONObject resultObject = (JSONObject) msg.obj;
			activity.nickname = resultObject.optString("updateUrl");
			String title = activity.getString(R.string.upgrade);
			String dialogDescribe = resultObject.optString("upContent", "");
			// 构建一个确定对话框
			DialogUtils.showConfirmDialog(activity.context, title,
					dialogDescribe, activity.getString(R.string.OK),
					new	ConfirmSaveListener(this));
			break;
		// 显示下载进度框
		case 9003:
			// msg.obj must be a non-null Long, or the cast and unboxing throw; the value is the
			// size argument for showProgressDialog.
			long fileSize = (Long) msg.obj;
			//展示进度框
			DialogUtils.showProgressDialog(activity.context,
					activity.getString(R.string.updating), fileSize);
			break;
		// 更新下载进度
		case 9004:
			long pos = (Long) msg.obj;
			
			// Writes the Long in msg.obj into the static DialogUtils.progressDialog; this code
			// touches neither the loading view nor whether the dialog is shown.
			DialogUtils.progressDialog.setCurrent(pos);
			
			break;
		// 下载完成
		case 9005:
			// 取消进度框
			DialogUtils.dismissProgressDialog();
			// Once the progress dialog is closed, installation goes through the activity's
			// saveTask, given the context and the activity's birthday field.
			activity.saveTask.installUpdate(activity.context, activity.birthday);
			break;
		// 取消进度框并弹出提示
		case 9006:
			// 取消进度框
			DialogUtils.dismissProgressDialog();
			
			// 构建一个确定对话框
			DialogUtils.showAlertDialog(activity.context,
					activity.getString(R.string.prompt),
					activity.getString(R.string.upgrade_script),
					new	 DialogCancelListener(this)
			);
			break;
		// 已经是最新版本
		case 9007:
			// dissmiss dialog
			activity.dismissLoading();
			DialogUtils
					.showToast(activity.context, "您已经是最新版本,不需要升级", Toast.LENGTH_SHORT);
			break;

		// 保存成功
		case 232:
			activity.dismissLoading();
			// Settings are written locally only after the success reply (232); a failed save (233)
			// only shows a toast and leaves local data alone.
			activity.saveSettingsLocally();

			DialogUtils.showToast(activity.context,
					activity.getString(R.string.data_save_success), Toast.LENGTH_SHORT);

			break;
		// 9999 opens a cancelable loading view with the is_loading text; the reply codes above
		// close it again through dismissLoading.
		case 9999:
			// show dialog
			activity.showCancelableLoading(activity
					.getString(R.string.is_loading));
			break;
		default:
			break;
		}
	}
	
}
