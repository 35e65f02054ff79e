/*
 * Receives results of HelpTopicListActivity's background tasks on the main thread and updates the
 * screen. Code 100 delivers a page of topics from topicLoadTask and 101 a network failure. Codes
 * 226 and 227 are join successes and failures from joinTask, and 9999 swaps in a cancelable
 * loading dialog. Every message first clears toCircleTopic, which lets
 * HelpTopicListRefreshListener start the next request.
 */
package com.obnovel.activity.help;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import java.util.ArrayList;

final class HelpTopicListHandler extends Handler
{
  final HelpTopicListActivity activity;

  HelpTopicListHandler(HelpTopicListActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void handleMessage(Message msg)
  {
    activity.toCircleTopic = false;

    switch (msg.what)
    {
      case 100:
        // nextPage turns the current page into the next one, or into -1 when there are no more,
        // and -1 turns off pull-to-load-more. getLastId becomes the cursor that onLoadMore sends.
        activity.pageNumber = activity.topicLoadTask.nextPage(activity.pageNumber);
        activity.topicId = activity.topicLoadTask.getLastId();
        if (activity.pageNumber == -1)
        {
          activity.topicList.setPullLoadEnable(false);
        }
        else
        {
          activity.topicList.setPullLoadEnable(true);
        }
        ArrayList topics = activity.topicLoadTask.getTopics();
        // FIRST_GET and REGET replace the list. FIRST_GET also dismisses the loading dialog, and
        // REGET stops the refresh header and stamps the time. LOAD_MORE appends and stops the
        // footer.
        if (activity.topicLoadTask.getLoadType() == LoadType.FIRST_GET)
        {
          activity.dismissLoading();
          activity.topicAdapter.setItems(topics);
        }
        else if (activity.topicLoadTask.getLoadType() == LoadType.REGET)
        {
          activity.topicAdapter.setItems(topics);
          activity.topicList.stopRefresh();
          activity.topicList.setRefreshTime(MyApplication.getCurrentTime());
        }
        else if (activity.topicLoadTask.getLoadType() == LoadType.LOAD_MORE)
        {
          activity.topicAdapter.addItems(topics);
          activity.topicList.stopLoadMore();
        }
        break;

      case 101:
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load-more.
        activity.dismissLoading();
        DialogUtils.showToast(activity.context, activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT);
        activity.topicList.stopRefresh();
        activity.topicList.stopLoadMore();
        break;

      case 226:
        activity.dismissLoading();

        MyApplication.isDebug = true;

        // Each success flips joinState between 0 and 1. Publishing opens only when it flips to 1
        // while loadingMore is set.
        if (activity.joinState == 0)
        {
          activity.joinState = 1;
          activity.joinButton.setText(activity.getString(R.string.btn_joined));

          // Example: the tip dialog's confirm sets loadingMore, so joinState 0 becomes 1 and the
          // publish screen opens. Unlike the join button's request code 100, it is started without
          // a request code.
          if (activity.loadingMore)
          {
            Intent intent = new Intent(activity, HelpTopicPublishActivity.class);
            intent.putExtra("themeId", activity.themeId);
            activity.startActivity(intent);
          }
        }
        else
        {
          activity.joinState = 0;
          activity.joinButton.setText(activity.getString(R.string.btn_join));
        }

        // joinTask's message is shown whichever way the state flipped.
        DialogUtils.showToast(activity.context, activity.joinTask.getMessage(), Toast.LENGTH_SHORT);
        break;

      case 227:
        activity.dismissLoading();
        // On failure, joinState and the button text stay as they were.
        DialogUtils.showToast(activity.context, activity.joinTask.getMessage(), Toast.LENGTH_SHORT);
        break;

      case 9999:
        // A refresh or load-more has no dialog of its own, so one is shown first, and the list
        // stops waiting.
        activity.showLoading(null);
        activity.topicList.stopRefresh();
        activity.topicList.stopLoadMore();
        activity.showCancelableLoading(activity.getString(R.string.loading));
        break;
    }
  }
}
