/*
 * Fills a checkable user list from JSON entries, each holding a nested "userInfo" plus row-level
 * "distance" and "isChecked" values. setUsers first drops the entry of the signed-in user, matched
 * through MyApplication.userId, and then keeps the filtered list. getView recycles rows through
 * UserListViewHolder and sets every varying view on each call, because a reused row still carries
 * the previous user's state.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.util.AgeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UserListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList users;

	public UserListAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.users = new ArrayList();
	}

	// public method
	public final void setUsers(ArrayList users){
		// 遍历所有元素
		for (int j = 0; j < users.size(); j++) {
			JSONObject user = (JSONObject) users.get(j);
			JSONObject userInfo = user.optJSONObject("userInfo");
			String userId = userInfo.optString("userId", "");
			// 判断是否是本人
			if(MyApplication.userId.equals(userId)){
				// Removing an entry shifts later entries down, so j-- makes the next pass check
				// this index again. For example, with [self, B] the self entry is removed and B,
				// now at index 0, is still checked.
				users.remove(users.get(j));
				j--;
			}
		}
		// The caller's list is filtered in place and then held itself, not copied.
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int item) {
		return users.get(item);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent ) {
		UserListViewHolder holder;
		JSONObject item = (JSONObject) users.get(position);
		JSONObject params = item.optJSONObject("userInfo");

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_dialog_list_item, null);
			holder = new UserListViewHolder(this);
			holder.portrait = (CircleImageView) convertView.findViewById(R.id.portrait);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.sex_icon);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.user_nickname);
			holder.babyInfoText = (TextView) convertView.findViewById(R.id.baby_info_te);
			holder.distanceText = (TextView) convertView.findViewById(R.id.distance_text);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (UserListViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(params.optString("userPortraitUrl", ""), holder.portrait);
		holder.nicknameText.setText(params.optString("userNickname", ""));

		// optString with a "" default does not return null, so only a missing or empty distance
		// shows "0m". A distance of "350" shows "350m".
		if(item.optString("distance", "") == null
				|| item.optString("distance", "").length() == 0){
			holder.distanceText.setText("0m");
		}else{
			holder.distanceText.setText(item.optString("distance", "") + "m");
		}

		// A missing userAttribute defaults to 3, which lands in the last branch below.
		int userAttribute = item.optJSONObject("userInfo").optInt("userAttribute", 3);
		// Attribute 0 shows the baby nickname and the formatted birthday joined by "，", plus a
		// gender icon. A babySex of 0 picks the male icon, and any other value picks the female
		// one.
		if( userAttribute == 0){
			holder.genderIcon.setVisibility(View.VISIBLE);	//设置性别图标可见
			holder.babyInfoText.setText(params.optString("babyNickname", "")
					+ "，"
					+ AgeFormatter.formatAge(params.optString("babyBirthday", "")));

			if (item.optJSONObject("userInfo").optInt("babySex", 0) == 0) {
				holder.genderIcon.setBackgroundResource(R.drawable.baby_male_icon);
			} else {
				holder.genderIcon.setBackgroundResource(R.drawable.baby_female_icon);
			}

		}else{

			holder.genderIcon.setVisibility(View.GONE);	//设置图标不可见
			// Attribute 1 shows the expectant_mothers string, 2 shows the pregnant string, and any
			// other value shows the other string.
			if( userAttribute == 1){
				holder.babyInfoText.setText(context.getString(R.string.expectant_mothers));
			}else if( item.optJSONObject("userInfo").optInt("userAttribute", 3) == 2 ){
				holder.babyInfoText.setText(context.getString(R.string.pregnant));
			}else{
				holder.babyInfoText.setText(context.getString(R.string.other));
			}
		}

		// Both branches set the box, so a recycled row never keeps the previous user's check.
		if( item.optBoolean("isChecked", false)){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}

		return convertView;
	}


}
