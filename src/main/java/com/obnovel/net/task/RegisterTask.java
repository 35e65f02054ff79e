/*
 * Registers a new account under the "register" action and, on success, switches the app to a
 * signed-in state. On code 0 the returned userInfo is saved in MyApplication and the user id is
 * read from it. The user type is set to 1 both in the field and through setUserType, and then 207
 * is posted with the server message in obj. 9999 is forwarded; failures post 208 with a String in
 * obj.
 */
package com.obnovel.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONObject;

/**
 * 
 * 注册
 * 
 */

public final class RegisterTask implements Runnable {

    private Handler handler;
    private Context context;
    private JSONObject userInfo;

    public RegisterTask(Handler handler, Context context,
            JSONObject userInfo) {
        this.handler = handler;
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {

        try {

            // No wrapper object is built here: the caller's userInfo is sent as the whole request
            // body.
            ApiRequest request = new ApiRequest("register",
                    userInfo, context);
            ApiResult response = request.send();

            final int CODE = response.getCode();

            // One Message is obtained up front and filled in only by the 207 and 208 branches; the
            // 9999 branch posts a separate empty message.
            Message msg = handler.obtainMessage();

            if (CODE == 0) {
                JSONObject rs = response.getBody().optJSONObject("userInfo");
                MyApplication.setUserInfoMessage(rs);//覆盖信息
                MyApplication.userId = rs.optString("userId", "");
                MyApplication.userType = 1;

                MyApplication.setUserType(1);

                msg.what = 207;
                msg.obj = response.getMessage();
                handler.sendMessage(msg);
            } else if (CODE == 9999) {
                handler.sendEmptyMessage(9999);
            } else {
                msg.what = 208;
                msg.obj = response.getMessage();
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Any exception posts 208 carrying the fail_network string, so a 208 handler always
            // finds text in obj.
            handler.sendMessage(handler.obtainMessage(208, context.getString(R.string.fail_network)));
        }

    }

}
