/*
 * Polls the server for pending messages and posts one status-bar notification per message on each
 * run. run() sends a "messagePolling" request and, when the result code is 0, reads the
 * messageList array from the body. For each entry it picks a target activity from the entry's type
 * field, wraps that intent in a PendingIntent and posts it through the NotificationManager fetched
 * in the constructor. PollTimerTask runs it on a thread of its own, so the network call stays off
 * the timer thread.
 */
package com.obnovel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obnovel.R;
import com.obnovel.activity.help.HelpTopicDetailsActivity;
import com.obnovel.activity.msgCenter.ActivityMessageCenter;
import com.obnovel.activity.rearing.ThemeMemberPlayDetailsActivity;
import com.obnovel.activity.rearing.ThemeMemberReadDetailsActivity;
import com.obnovel.home.HomeActivity;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

final public class MessagePollTask implements Runnable {

    private Context context;

    /**
     * Fetched once in the constructor and reused for every notify call of a run.
     */
    NotificationManager nm;

    public MessagePollTask(Context context) {
        this.context = context;

        nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public final void run() {
        ApiRequest apiRequest = new ApiRequest("messagePolling", null, context);
        ApiResult result = apiRequest.send();
        // Only a result code of 0 is processed; any other code ends the run without posting
        // anything.
        if (result.getCode() == 0) {
            JSONArray messageList = result.getBody().optJSONArray("messageList");

            if (messageList == null || messageList.length() == 0) {
                return;
            }

            for (int j = 0; j < messageList.length(); j++) {
                // An exception anywhere in one message's handling, such as an entry that is not a
                // JSON object, is swallowed, so later messages in the list are still posted.
                try {
                    // Each message gets its own Notification: FLAG_AUTO_CANCEL removes it once
                    // tapped, and DEFAULT_SOUND plays the default notification sound.
                    Notification notification = new Notification(R.drawable.push, "", System.currentTimeMillis());
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_SOUND;

                    JSONObject message = messageList.getJSONObject(j);
                    String content = message.optString("content", "");
                    String memberId = message.optString("memberId", "");
                    // A missing memberType defaults to 0, which opens the play details screen in
                    // case 4; a missing type defaults to -1, which matches no case.
                    int memberType = message.optInt("memberType", 0);
                    int type = message.optInt("type", -1);
                    Intent notificationIntent = null;
                    PendingIntent contentIntent = null;
                    // The type picks the screen: 1, 3 and 6 open the message center with the type
                    // as an extra, 2 opens the home screen, 4 opens a member's details and 5 opens
                    // a help topic.
                    switch (type) {
                        case 1:
                        case 3:
                        case 6:
                            notificationIntent = new Intent();
                            notificationIntent.putExtra("type", type);
                            notificationIntent.setClass(context, ActivityMessageCenter.class);
                            break;
                        case 2:
                            notificationIntent = new Intent();
                            notificationIntent.putExtra("tabIndex", 3);
                            // CLEAR_TOP brings an existing HomeActivity to the front and finishes
                            // the activities above it, instead of stacking a second copy.
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            notificationIntent.setClass(context, HomeActivity.class);
                            break;
                        case 4:
                            notificationIntent = new Intent();
                            notificationIntent.putExtra("memberId", memberId);
                            if (memberType == 0) {
                                notificationIntent.setClass(context, ThemeMemberPlayDetailsActivity.class);
                            } else if (memberType == 1) {
                                notificationIntent.setClass(context, ThemeMemberReadDetailsActivity.class);
                            }
                            break;
                        case 5:
                            notificationIntent = new Intent();
                            // For this type the message's memberId value is passed on under the
                            // "topicId" key.
                            notificationIntent.putExtra("topicId", memberId);
                            notificationIntent.setClass(context, HelpTopicDetailsActivity.class);
                            break;
                    }
                    // The truncated current time plus the message's index serves as both request
                    // code and notification id, so messages of one poll that arrive within the
                    // same millisecond still each get their own PendingIntent and notification.
                    int id = (int) System.currentTimeMillis() + j;
                    // FLAG_UPDATE_CURRENT makes any existing PendingIntent with the same request
                    // code take this intent's extras.
                    contentIntent = PendingIntent.getActivity(context, id,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.setLatestEventInfo(context, context.getString(R.string.app_name), content,
                            contentIntent);
                    nm.notify(id, notification);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
