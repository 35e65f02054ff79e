package com.obnovel.activity.baby;

import android.content.Intent;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.customWidget.LoginDialogs;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;

/**
 * Handles every tap on the show details screen, dispatching on view id; each branch returns so
 * nothing falls through to the next.
 */
final class BabyShowDetailsClickListener implements View.OnClickListener {

    final BabyShowDetailsActivity activity;

    BabyShowDetailsClickListener(BabyShowDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 2131165231:
                activity.finishWithResult();
                return;
            case 2131165236:
                // The keyboard is hidden before the emoji panel toggles, so the two are not on
                // screen together; isCommenting tracks the panel's visibility.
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
            case 2131165249:
                // Tapping the same view toggles the popup: a second tap closes it instead of
                // opening it again.
                if (activity.popupMenu.isShowing()) {
                    activity.popupMenu.dismiss();
                    return;
                } else {
                    activity.popupMenu.showAsDropDown(v);
                    return;
                }
            case 2131165258:
                if (MyApplication.isLoggedIn()) {
                    // The send button is disabled before sending so repeated taps cannot start a
                    // second send.
                    activity.sendButton.setEnabled(false);
                    BabyShowDetailsActivity.submitComment(activity);
                    return;
                }
                LoginDialogs.showLoginPrompt(activity.context);
                return;
            case 2131165285:
                Intent intent2 = new Intent(activity.context, BabyShowRecordActivity.class);
                // With CLEAR_TOP, any activities above an existing record screen are removed
                // instead of stacking another copy.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("userInfo", activity.userInfo.toString());
                activity.startActivity(intent2);
                // The flag is set only after the record screen has been started.
                activity.returnedFromDetail = 1;
                return;
            case 2131165290:
                if (MyApplication.isLoggedIn()) {
                    if (activity.likedFlag == 0) {
                        DialogUtils.showToast(activity.context, activity.getString(2131493049), 0);
                        return;
                    } else {
                        BabyShowDetailsActivity.likeShow(activity);
                        return;
                    }
                }
                LoginDialogs.showLoginPrompt(activity.context);
                return;
            case 2131165296:
                // Resets the reply target and hint, so the next comment is not sent as a reply.
                activity.replyCommentId = "0";
                BabyShowDetailsActivity.focusCommentInput(activity);
                activity.commentInput.setHint("");
                AppUtils.showKeyboard(activity.commentInput);
                return;
            case 2131165301:
                Intent intent = new Intent(activity.context, BabyShowLikeUserActivity.class);
                intent.putExtra("showId", activity.showId);
                activity.startActivity(intent);
                return;
            case 2131165443:
                BabyShowDetailsActivity.shareToQZone(activity);
                activity.popupMenu.dismiss();
                return;
            case 2131165444:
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
