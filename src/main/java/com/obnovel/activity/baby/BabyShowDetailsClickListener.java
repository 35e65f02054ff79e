/*
 * One click handler shared by the show-detail screen's views. It switches on the clicked view id
 * and then navigates, toggles UI state stored on the activity, or calls static action methods on
 * BabyShowDetailsActivity with the activity passed in. Sending a comment, liking and the
 * popup_delete action first check MyApplication.isLoggedIn and otherwise show the login prompt.
 * Ids with no matching case reach default and do nothing.
 */
package com.obnovel.activity.baby;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.LoginDialogs;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;

final class BabyShowDetailsClickListener implements View.OnClickListener {

    final BabyShowDetailsActivity activity;

    BabyShowDetailsClickListener(BabyShowDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.baby_show_details_top_layout:
                activity.finishWithResult();
                return;
            case R.id.emoji_button:
                // The keyboard is hidden on every tap. isCommenting then acts as the open or
                // closed flag for the emoji panel: false opens it and true closes it.
                AppUtils.hideKeyboard(activity.emojiButton);
                if (!activity.isCommenting) {
                    activity.isCommenting = true;
                    activity.emojiLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.isCommenting = false;
                    activity.emojiLayout.setVisibility(View.GONE);
                    return;
                }
            case R.id.baby_show_details_share_button:
                // The share button toggles the popup menu, which opens as a drop-down anchored to
                // the button.
                if (activity.popupMenu.isShowing()) {
                    activity.popupMenu.dismiss();
                    return;
                } else {
                    activity.popupMenu.showAsDropDown(v);
                    return;
                }
            case R.id.send_text_button:
                if (MyApplication.isLoggedIn()) {
                    // The send button is disabled before submitComment is called, so a second tap
                    // cannot resubmit meanwhile. This listener never re-enables it.
                    activity.sendButton.setEnabled(false);
                    BabyShowDetailsActivity.submitComment(activity);
                    return;
                }
                LoginDialogs.showLoginPrompt(activity.context);
                return;
            case R.id.baby_show_details_user_portrait:
                Intent intent2 = new Intent(activity.context, BabyShowRecordActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes the record screen reuse an existing instance in
                // the task, clearing the activities above it. The user info travels as its
                // toString form.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("userInfo", activity.userInfo.toString());
                activity.startActivity(intent2);
                activity.returnedFromDetail = 1;
                return;
            case R.id.baby_show_details_like_button:
                if (MyApplication.isLoggedIn()) {
                    // When likedFlag is 0 only a toast is shown. Any other value calls likeShow.
                    if (activity.likedFlag == 0) {
                        DialogUtils.showToast(activity.context, activity.getString(R.string.you_have_some_great), Toast.LENGTH_SHORT);
                        return;
                    } else {
                        BabyShowDetailsActivity.likeShow(activity);
                        return;
                    }
                }
                LoginDialogs.showLoginPrompt(activity.context);
                return;
            case R.id.baby_show_details_comment_button:
                // replyCommentId is reset to "0" on every tap of this button. The hint is cleared
                // before the keyboard is shown.
                activity.replyCommentId = "0";
                BabyShowDetailsActivity.focusCommentInput(activity);
                activity.commentInput.setHint("");
                AppUtils.showKeyboard(activity.commentInput);
                return;
            case R.id.feed_item_like_icon:
                // Only the show id is passed to the like-user screen.
                Intent intent = new Intent(activity.context, BabyShowLikeUserActivity.class);
                intent.putExtra("showId", activity.showId);
                activity.startActivity(intent);
                return;
            case R.id.share:
                BabyShowDetailsActivity.shareToQZone(activity);
                // The popup is dismissed after the share call returns.
                activity.popupMenu.dismiss();
                return;
            case R.id.popup_delete:
                if (MyApplication.isLoggedIn()) {
                    // Collect state flips between 0 and 1; the popup is dismissed whether or not the
                    // user is logged in.
                    if (activity.collectState == 0) {
                        BabyShowDetailsActivity.saveCollect(activity, 1);
                    } else {
                        BabyShowDetailsActivity.saveCollect(activity, 0);
                    }
                    activity.popupMenu.dismiss();
                    return;
                }
                activity.popupMenu.dismiss();
                LoginDialogs.showLoginPrompt(activity.context);
                return;
            default:
        }
    }
}
