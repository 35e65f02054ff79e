/*
 * Applies the results of background requests for the play details screen on the handler's thread,
 * keyed by msg.what. Loaded details set isCollect from the detail task and then bind the view; a
 * successful collect request flips isCollect between 0 and 1 and swaps the button image; failures
 * dismiss the loading dialog and, for collect, show the task's message.
 */
package com.obnovel.activity.rearing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.DialogUtils;

final class PlayDetailsHandler extends Handler {

    ThemeMemberPlayDetailsActivity playDetailsActivity;

    PlayDetailsHandler(ThemeMemberPlayDetailsActivity playDetailsActivity){

        this.playDetailsActivity = playDetailsActivity;

    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 100: // details loaded
                playDetailsActivity.dismissLoading();
                playDetailsActivity.isCollect = playDetailsActivity.detailTask.getCollectState();
                ThemeMemberPlayDetailsActivity.bindDetail(playDetailsActivity);
                break;

            case 101: // details failed
                playDetailsActivity.dismissLoading();
                break;

            case 223: // collect state changed
                playDetailsActivity.dismissLoading();
                // The new state is derived by inverting isCollect locally, not read back from the
                // response: 0 becomes 1 with the filled icon, any other value becomes 0.
                if (playDetailsActivity.isCollect == 0) {
                    playDetailsActivity.isCollect = 1;
                    playDetailsActivity.collectButton.setBackgroundResource(R.drawable.collect_icon_y);
                } else {
                    playDetailsActivity.isCollect = 0;
                    playDetailsActivity.collectButton.setBackgroundResource(R.drawable.play_e_rate_icon_n);
                }

                DialogUtils.showToast(playDetailsActivity.context, playDetailsActivity.playbackTask.getMessage(), Toast.LENGTH_SHORT);
                break;

            case 224: // collect request failed
                playDetailsActivity.dismissLoading();
                DialogUtils.showToast(playDetailsActivity.context, playDetailsActivity.playbackTask.getMessage(), Toast.LENGTH_SHORT);
                break;

            // Instead of dismissing it, 9999 leaves a cancelable loading dialog showing the
            // not-connected text.
            case 9999:
                playDetailsActivity.showCancelableLoading(playDetailsActivity.getString(R.string.common_toast_net_not_connect));
                break;
            default:
                break;
        }
    }
}
