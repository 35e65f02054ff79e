/*
 * Dispatches clicks on the topic details screen by view id, reading and changing
 * HelpTopicDetailsActivity's fields directly: popup, collectFlag, panelOpen, inputPanel,
 * imagePaths, replyToId and commentInput. Collecting and the like_button first check
 * MyApplication.isLoggedIn and otherwise show the login prompt. The add-photo button opens a
 * dialog whose choices go to HelpTopicDetailsDialogListener. Ids not listed do nothing.
 */
package com.obnovel.activity.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.activity.baby.BabyShowRecordActivity;
import com.obnovel.customWidget.LoginDialogs;
import com.obnovel.util.AppUtils;

final class HelpTopicDetailsClickListener implements View.OnClickListener
{
  final HelpTopicDetailsActivity activity;

  HelpTopicDetailsClickListener(HelpTopicDetailsActivity parent)
  {
    this.activity = parent;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.title_back:
        activity.finishWithResult();
        break;

      // The same button opens the popup below itself and closes it again.
      case R.id.title_more:
        if (activity.popup.isShowing())
        {
          activity.popup.dismiss();
        }
        else
        {
          activity.popup.showAsDropDown(v);
        }
        break;

      case R.id.popup_collect:
        if (MyApplication.isLoggedIn())
        {
          // collectFlag 0 sends saveCollect(1), and any other value sends saveCollect(0). The
          // popup is dismissed in both the logged-in and the logged-out path.
          if (activity.collectFlag == 0)
          {
            activity.saveCollect(1);
          }
          else
          {
            activity.saveCollect(0);
          }
          activity.popup.dismiss();
        }
        else
        {
          activity.popup.dismiss();
          LoginDialogs.showLoginPrompt(activity.context);
        }
        break;

      case R.id.popup_share:
        activity.shareTopic();
        activity.popup.dismiss();
        break;

      case R.id.toggle_panel:
        // The keyboard is hidden first, then panelOpen and the panel's visibility flip together,
        // so the flag matches what is on screen.
        AppUtils.hideKeyboard(activity.emojiButton);
        if (activity.panelOpen == false)
        {
          activity.panelOpen = true;
          activity.inputPanel.setVisibility(View.VISIBLE);
        }
        else
        {
          activity.panelOpen = false;
          activity.inputPanel.setVisibility(View.GONE);
        }
        break;

      case R.id.like_button:
        if (MyApplication.isLoggedIn())
        {
          activity.sendComment();
        }
        else
        {
          LoginDialogs.showLoginPrompt(activity.context);
        }
        break;

      case R.id.add_photo_button:
        AppUtils.hideKeyboard(activity.emojiButton);

        // Closes an open input panel and keeps panelOpen in step before the image limit is
        // checked.
        if (activity.panelOpen)
        {
          activity.panelOpen = false;
          activity.inputPanel.setVisibility(View.GONE);
        }

        // At most nine images. With eight paths the dialog opens, and with nine a toast states the
        // limit.
        if (activity.imagePaths.size() < 9)
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
          builder.setItems(R.array.photo, new HelpTopicDetailsDialogListener(this));
          builder.create().show();
        }
        else
        {
          String message = activity.context.getResources().getString(R.string.alert_image_max_count);
          Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        break;

      case R.id.baby_info_bar:
        Intent intent = new Intent(activity.context, BabyShowRecordActivity.class);
        // The topic JSON is sent under the same "userInfo" key that comment avatars use for
        // BabyShowRecordActivity.
        intent.putExtra("userInfo", activity.topicInfo.toString());
        activity.startActivity(intent);
        break;

      case R.id.normal_reply_button:
        // replyToId "0", empty text and an empty hint return the input to its plain-reply state
        // before it gets focus and the keyboard.
        activity.replyToId = "0";
        activity.requestInputFocus();
        activity.commentInput.setText("");
        activity.commentInput.setHint("");
        AppUtils.showKeyboard(activity.commentInput);
        break;
    }
  }
}
