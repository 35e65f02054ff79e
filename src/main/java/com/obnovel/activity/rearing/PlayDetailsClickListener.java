/*
 * Routes each click on the play details screen to an action on the ThemeMemberPlayDetailsActivity
 * it was built with, reading and writing that activity's fields directly instead of keeping state
 * of its own. Collect clicks pass a login check and request the opposite of the current isCollect
 * value, and the handler later flips isCollect when the request returns. Opening the reader builds
 * an Intent in the activity's shared intent field, choosing the part and resume position from the
 * saved play record. The selection buttons reset each part's "isSeleted" flag in selectedParts
 * before telling the list adapter to redraw.
 */
package com.obnovel.activity.rearing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.LoginDialogs;
import com.obnovel.util.DialogUtils;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

class PlayDetailsClickListener implements View.OnClickListener {

    ThemeMemberPlayDetailsActivity playDetailsActivity;

    PlayDetailsClickListener(ThemeMemberPlayDetailsActivity playDetailsActivity){

        this.playDetailsActivity = playDetailsActivity;


    }


    @Override
    public final void onClick(View view) {

        // Views whose id is not listed here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.back_button:
                playDetailsActivity.returnResult();
                break;

            case R.id.collect_button:
                if (MyApplication.isLoggedIn()) {
                    // isCollect is 0 when not collected, so 0 requests 1 and any other value
                    // requests 0; the shown state is not changed here but in the handler's 223
                    // case.
                    if (playDetailsActivity.isCollect == 0) {
                        ThemeMemberPlayDetailsActivity.saveCollect(playDetailsActivity, 1);
                    } else {
                        ThemeMemberPlayDetailsActivity.saveCollect(playDetailsActivity, 0);
                    }
                } else {
                    LoginDialogs.showLoginPrompt(playDetailsActivity.context);
                }
                break;

            case R.id.share_button:
                // Toggles the summary between three lines ending in an ellipsis and unlimited
                // lines, with isPlaying recording which is shown and the button icon swapped to
                // match.
                if (playDetailsActivity.isPlaying) {
                    playDetailsActivity.isPlaying = false;
                    playDetailsActivity.summaryView.setMaxLines(3);
                    playDetailsActivity.summaryView.setEllipsize(TextUtils.TruncateAt.END);
                    playDetailsActivity.shareButton.setImageResource(R.drawable.play_icon_np);
                } else {
                    playDetailsActivity.isPlaying = true;
                    playDetailsActivity.shareButton.setImageResource(R.drawable.play_icon_p);
                    playDetailsActivity.summaryView.setMaxLines(Integer.MAX_VALUE);
                    playDetailsActivity.summaryView.setEllipsize(null);
                }
                break;
            case R.id.start_play_button:
                playDetailsActivity.startPlayback();
                break;

            case R.id.player_function_group: // comments
                playDetailsActivity.intent = new Intent(playDetailsActivity.context, ThemeMemberCommentListActivity.class);
                playDetailsActivity.intent.putExtra("memberId", playDetailsActivity.memberId);
                playDetailsActivity.intent.putExtra("memberTitle", playDetailsActivity.detailTask.getTitle());
                playDetailsActivity.startActivity(playDetailsActivity.intent);
                break;

            case R.id.complete_play_button:
                playDetailsActivity.intent = new Intent(playDetailsActivity.context, LookCaricatureActivity.class);
                playDetailsActivity.intent.putStringArrayListExtra("downloadedList", playDetailsActivity.downloadedParts);
                playDetailsActivity.intent.putExtra("memberTitle", playDetailsActivity.detailTask.getTitle());
                playDetailsActivity.intent.putExtra("memberId", playDetailsActivity.memberId);

                // With no saved part, the first entry of partList is saved as the progress and
                // reading starts at position 0, so partList needs at least one item here.
                if (TextUtils.isEmpty(playDetailsActivity.lastPartNumber)) { // no play record
                    JSONObject partItem = (JSONObject)ThemeMemberPlayDetailsActivity.partList.get(0);
                    String lastPartNumber = partItem.optString("partNumber", "");

                    ThemeMemberPlayDetailsActivity.savePlayProgress(playDetailsActivity, lastPartNumber);
                    playDetailsActivity.intent.putExtra("currentPosition", 0);
                    playDetailsActivity.intent.putExtra("partNumber", partItem.optString("partNumber", ""));

                }else{

                    // Otherwise the loop looks for the part whose partNumber equals
                    // lastPartNumber, skipping empty part numbers. On a match the progress is
                    // saved again and the resume position comes from lastPlayInfo[1], or 0 when
                    // that is empty; for example lastPartNumber "3" with lastPlayInfo[1] "120"
                    // sends partNumber "3" and currentPosition 120. If nothing matches, the intent
                    // starts without these two extras.
                    for (int i = 0; i < ThemeMemberPlayDetailsActivity.partList.size(); i++) {
                        JSONObject partItem = (JSONObject)ThemeMemberPlayDetailsActivity.partList.get(i);
                        String lastPartNum = partItem.optString("partNumber", "");

                        if(!TextUtils.isEmpty(lastPartNum)){

                            if(lastPartNum.equals(playDetailsActivity.lastPartNumber)){ // hit

                                ThemeMemberPlayDetailsActivity.savePlayProgress(playDetailsActivity, lastPartNum);

                                int pos = TextUtils.isEmpty(playDetailsActivity.lastPlayInfo[1])? 0 : Integer.parseInt(playDetailsActivity.lastPlayInfo[1]);
                                playDetailsActivity.intent.putExtra("currentPosition",pos);
                                playDetailsActivity.intent.putExtra("partNumber", partItem.optString("partNumber",""));
                            }

                        }
                    }
                }


                playDetailsActivity.startActivity(playDetailsActivity.intent);
                break;

            case R.id.all_select_btn:
                // Flags go false before the list is cleared, since the item listener reads this
                // flag to decide whether a later tap adds or removes the part.
                playDetailsActivity.showIdle();
                for (JSONObject item : playDetailsActivity.selectedParts) {
                    try {
                        item.put("isSeleted", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (playDetailsActivity.selectedParts != null && playDetailsActivity.selectedParts.size() != 0) {

                    playDetailsActivity.selectedParts.clear();
                    // After clear() the size is 0, so the counter shows zero selected parts.
                    playDetailsActivity.subText.setText(MessageFormat.format(playDetailsActivity.getString(R.string.selected_part_num), playDetailsActivity.selectedParts.size()));

                }
                playDetailsActivity.partAdapter.notifyDataSetChanged();
                break;

            case R.id.download_btn:
                // The flags are reset, but selectedParts itself is handed to downloadParts and not
                // cleared here, so the toast below shows whenever parts were selected.
                playDetailsActivity.showIdle();
                for (JSONObject item : playDetailsActivity.selectedParts) {
                    try {
                        item.put("isSeleted", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                playDetailsActivity.downloadParts(playDetailsActivity.selectedParts);

                if (playDetailsActivity.selectedParts != null && playDetailsActivity.selectedParts.size() != 0) {
                    DialogUtils.showToast(playDetailsActivity.context, playDetailsActivity.getString(R.string.parts_already_add), Toast.LENGTH_SHORT);
                }

                playDetailsActivity.partAdapter.notifyDataSetChanged();
                break;

            case R.id.edit_btn:
                playDetailsActivity.showPlaying();
                break;
        }
    }
}
