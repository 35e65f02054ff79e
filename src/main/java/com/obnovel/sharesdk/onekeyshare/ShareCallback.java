/*
 * Each of the three share outcomes maps to a string id, and report wraps that id in a Message.
 * UIHandler then delivers the message to handleMessage, where the toast is shown.
 */
package com.obnovel.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

import java.util.HashMap;

/**
 * Tells the user how a share ended, with a toast on the main thread.
 */
public class ShareCallback implements PlatformActionListener, Handler.Callback {

    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        report(platform, R.string.share_completed);
    }

    public void onError(Platform platform, int action, Throwable t) {
        report(platform, R.string.share_failed);
    }

    public void onCancel(Platform platform, int action) {
        report(platform, R.string.share_canceled);
    }

    /**
     * what carries the text's string id and obj the platform's context.
     */
    private void report(Platform platform, int textId) {
        Message msg = new Message();
        msg.what = textId;
        // The platform's context is used to look up the string and to show the toast.
        msg.obj = platform.getContext();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Context context = (Context) msg.obj;
        DialogUtils.showToast(context, context.getString(msg.what), Toast.LENGTH_SHORT);
        // Returning false leaves the message unclaimed, so the handler's own handling still runs
        // after this.
        return false;
    }
}
