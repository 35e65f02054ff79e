/*
 * Handles taps on rows of the part list on the play details screen, reading each row's part as a
 * JSONObject from the adapter. While isPlayingState is true, a tap toggles the part in the
 * activity's selectedParts and its "isSeleted" flag and refreshes the selected counter. Otherwise
 * it saves the part as the play progress and opens LookCaricatureActivity on it.
 */
package com.obnovel.activity.rearing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obnovel.R;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayDetailsItemClickListener implements AdapterView.OnItemClickListener{

	ThemeMemberPlayDetailsActivity playDetailsActivity;


	PlayDetailsItemClickListener(ThemeMemberPlayDetailsActivity playDetailsActivity){

		this.playDetailsActivity = playDetailsActivity;


	}



	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
								  long id) {

		Adapter listAdapter = parent.getAdapter();
		JSONObject partItem = (JSONObject)listAdapter.getItem(position);

		if(playDetailsActivity.isPlayingState){ // multi select

			final ImageView checkIcon = (ImageView)view.findViewById(R.id.check_icon);

			// Parts already listed in downloadedParts cannot be selected; taps on them do nothing
			// in this mode.
			boolean isHiden = playDetailsActivity.downloadedParts.contains(partItem.optString("partNumber",""));


			if(!isHiden){

				try {

					boolean isItemSelected = partItem.optBoolean("isSeleted", false);

					// The JSON flag, not list membership, decides between removing and adding, so
					// the two must stay in step; the click listener resets the flag whenever it
					// clears the list.
					if(isItemSelected){
						playDetailsActivity.selectedParts.remove(partItem);
						partItem.put("isSeleted", false);
						checkIcon.setVisibility(View.GONE);
					}else{
						playDetailsActivity.selectedParts.add(partItem);
						partItem.put("isSeleted", true);
						checkIcon.setVisibility(View.VISIBLE);
					}

					playDetailsActivity.subText.setText(MessageFormat.format(playDetailsActivity.getString(R.string.selected_part_num), playDetailsActivity.selectedParts.size()));

				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

		}else{ // go to read

			ThemeMemberPlayDetailsActivity.savePlayProgress(playDetailsActivity, partItem.optString("partNumber",""));

			playDetailsActivity.intent = new Intent(playDetailsActivity.context, LookCaricatureActivity.class);
			playDetailsActivity.intent.putStringArrayListExtra("downloadedList", playDetailsActivity.downloadedParts);
			playDetailsActivity.intent.putExtra("memberTitle", playDetailsActivity.detailTask.getTitle());
			playDetailsActivity.intent.putExtra("memberId", playDetailsActivity.memberId);


			// Only the last played part resumes at the stored position (lastPlayInfo[1], or 0 when
			// empty); with lastPartNumber "5", tapping part "5" resumes there while part "6"
			// starts at 0.
			if(partItem.optString("partNumber","").equals(playDetailsActivity.lastPartNumber)){

				int pos = TextUtils.isEmpty(playDetailsActivity.lastPlayInfo[1])? 0 : Integer.parseInt(playDetailsActivity.lastPlayInfo[1]);
				playDetailsActivity.intent.putExtra("currentPosition", pos);

			}else{

				playDetailsActivity.intent.putExtra("currentPosition", 0);

			}

			playDetailsActivity.intent.putExtra("partNumber", partItem.optString("partNumber",""));

			playDetailsActivity.startActivity(playDetailsActivity.intent);

		}






	}
}
