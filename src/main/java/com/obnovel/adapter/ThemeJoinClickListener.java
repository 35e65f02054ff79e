/*
 * Turns a tap on a theme's join or quit button into a message for the ExpandableThemeAdapter's
 * handler instead of acting itself. For a logged-in user it sends a message with what code 225,
 * whose obj is a JSONObject holding "type" and "themeId". The type is 1 when the join flag fixed
 * at bind time is 0, and 0 otherwise. A user who is not logged in gets the login prompt, and no
 * message is sent. If building the object throws a JSONException, the exception is printed and no
 * message is sent.
 */
package com.obnovel.adapter;

import android.os.Message;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.LoginDialogs;

import org.json.JSONException;
import org.json.JSONObject;

final class ThemeJoinClickListener implements View.OnClickListener {
    private final ExpandableThemeAdapter owner;
    private final int joinFlag;
    private final String themeId;

    ThemeJoinClickListener(ExpandableThemeAdapter owner, int joinFlag,
                           String themeId) {
        this.owner = owner;
        this.joinFlag = joinFlag;
        this.themeId = themeId;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.isLoggedIn()) {
            if (joinFlag == 0) {
                try {
                    Message msg = owner.handler.obtainMessage();
                    msg.what = 225;

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 1);
                    jsonObject.put("themeId", themeId);

                    msg.obj = jsonObject;
                    owner.handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Message msg = owner.handler.obtainMessage();
                    msg.what = 225;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 0);
                    jsonObject.put("themeId", themeId);

                    msg.obj = jsonObject;
                    owner.handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LoginDialogs.showLoginPrompt(owner.context);
        }
    }

}
