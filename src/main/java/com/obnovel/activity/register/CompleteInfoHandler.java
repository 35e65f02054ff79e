/*
 * Handles, on the UI side, the messages posted to activity.handler, which is given to both
 * UploadBytesTask and RegisterTask. Code 205 takes the first uploaded URL as the portrait, gathers
 * the form into a JSON request and starts RegisterTask on a new thread with the same handler. Code
 * 207 completes registration and closes the login flow, while 206 and 208 dismiss the loading
 * dialog and show a toast.
 */
package com.obnovel.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.net.task.RegisterTask;
import com.obnovel.service.UploadUserLocationService;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.PasswordHasher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CompleteInfoHandler extends Handler
{
    final RegisterCompleteInfoActivity activity;

    CompleteInfoHandler(RegisterCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            // Shows a cancelable submitting spinner; this code carries no result.
            case 9999:
            {
                activity.showCancelableLoading(activity.getString(R.string.txt_submitting));
                break;
            }

            case 205:
            {
                activity.dismissLoading();

                ArrayList<String> urls = activity.uploadTask.getUploadedUrls();
                // Only the first URL is used, since the upload was started with the single avatar
                // byte array.
                activity.portraitUrl = (String) urls.get(0);

                try
                {
                    activity.nickname = activity.nicknameInput.getText().toString();
                    activity.babyNickname = activity.babyNicknameInput.getText().toString();
                    activity.birthday = activity.birthdayView.getText().toString();

                    JSONObject params = new JSONObject();

                    // Baby fields are sent even when attribute is not 0, in which case they may be
                    // empty strings.
                    params.put("type", 0);
                    params.put("userMobile", activity.mobile);
                    // The password received through the launch intent is hashed and upper-cased
                    // before it is sent.
                    params.put("userPassword", PasswordHasher.hash(activity.password).toUpperCase());
                    params.put("userPortraitUrl", activity.portraitUrl);
                    params.put("userNickname", activity.nickname);
                    params.put("userArea", activity.area);
                    params.put("userAttribute", activity.attribute);
                    params.put("babyNickname", activity.babyNickname);
                    params.put("babySex", activity.babySex);
                    params.put("babyBirthday", activity.birthday);

                    String[] loveComs = MyApplication.getGang();

                    JSONArray likeCommunityIds = new JSONArray();

                    // A null gang list still sends likeGangId, as an empty JSON array.
                    if (null != loveComs)
                    {
                        for (int count = 0; count < loveComs.length; count++)
                        {
                            likeCommunityIds.put(loveComs[count]);
                        }
                    }

                    params.put("likeGangId", likeCommunityIds);

                    RegisterTask task = new RegisterTask(activity.handler, activity.context, params);
                    new Thread(task).start();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                break;
            }

            case 206:
            {
                activity.dismissLoading();

                DialogUtils.showToast(activity.context, activity.getString(R.string.txt_upload_failure), Toast.LENGTH_SHORT);
                break;
            }

            case 207:
            {
                activity.dismissLoading();

                MyApplication.setLoginFlag(Boolean.valueOf(true));

                // On success the message object carries a string that is shown as the toast.
                String userNickname = (String) message.obj;

                DialogUtils.showToast(activity.context, userNickname, Toast.LENGTH_SHORT);

                // 关闭登录界面
                LoginActivity.instance.setResult(Activity.RESULT_OK, null);
                // LoginActivity and RegisterActivity are finished through their static instance
                // fields, which must be set when this runs.
                LoginActivity.instance.finish();

                // 关闭注册引导界面
                RegisterActivity.instance.finish();

                // 开启用户定位服务
                activity.startService(new Intent(activity.context, UploadUserLocationService.class));

                activity.finish();

                break;
            }

            case 208:
            {
                activity.dismissLoading();

                // For 208 the message object is the error text to show.
                String errorInfo = (String) message.obj;
                DialogUtils.showToast(activity.context, errorInfo, Toast.LENGTH_SHORT);

                break;

            }

            default:
                break;
        }
    }
}
