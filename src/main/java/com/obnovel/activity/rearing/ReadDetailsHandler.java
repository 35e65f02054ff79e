/*
 * Applies background request results to the read details screen, keyed by msg.what. Loaded details
 * set collectState, refresh the collect icon, set the title and load the detail URL into the web
 * view. Collect responses flip collectState and show the collect task's message, and failures
 * dismiss the loading dialog.
 */
package com.obnovel.activity.rearing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class ReadDetailsHandler extends Handler {

    ThemeMemberReadDetailsActivity readDetailsActivity;

    ReadDetailsHandler(ThemeMemberReadDetailsActivity readDetailsActivity){

        this.readDetailsActivity = readDetailsActivity;

    }


    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 100: // details loaded
                readDetailsActivity.dismissLoading();
                // collectState is assigned before updateCollectIcon is called, and that call
                // receives only the activity that holds this field.
                readDetailsActivity.collectState = readDetailsActivity.detailLoader.getCollectState();
                ThemeMemberReadDetailsActivity.updateCollectIcon(readDetailsActivity);

                readDetailsActivity.titleView.setText(readDetailsActivity.detailLoader.getDisplayTitle());
                readDetailsActivity.webView.loadUrl(readDetailsActivity.detailLoader.getUrl());


                break;
            case 101: // details failed
                readDetailsActivity.dismissLoading();
                break;

            case 223: // collect state changed
                readDetailsActivity.dismissLoading();
                // The state is inverted locally instead of read from the response: 0 becomes 1
                // with collect_icon_y, any other value becomes 0 with collect_icon_n.
                if (readDetailsActivity.collectState == 0) {
                    readDetailsActivity.collectState = 1;
                    readDetailsActivity.collectIcon.setBackgroundResource(R.drawable.collect_icon_y);

                } else {
                    readDetailsActivity.collectState = 0;
                    readDetailsActivity.collectIcon.setBackgroundResource(R.drawable.collect_icon_n);
                }

                DialogUtils.showToast(readDetailsActivity.context, readDetailsActivity.collectTask.getMessage(), Toast.LENGTH_SHORT);

                break;
            // A failed request leaves collectState and the icon unchanged and only reports the
            // task's message.
            case 224: // collect request failed
                readDetailsActivity.dismissLoading();
                DialogUtils.showToast(readDetailsActivity.context, readDetailsActivity.collectTask.getMessage(), Toast.LENGTH_SHORT);
                break;
            // No network (9999): the loading dialog stays up, cancelable, with the not-connected text.
            case 9999:
                readDetailsActivity.showCancelableLoading(readDetailsActivity.getString(R.string.common_toast_net_not_connect));
                break;
            default:
                break;
        }
    }
}
