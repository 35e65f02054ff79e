/*
 * Caches the portrait, gender icon, three text views and check box of a UserListAdapter row, so a
 * recycled row is refilled without repeated findViewById calls.
 */
package com.obnovel.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class UserListViewHolder {
	final UserListAdapter adapter;
	CircleImageView portrait;
	TextView nicknameText;
	TextView babyInfoText;
	TextView distanceText;
	ImageView genderIcon;
	CheckBox checkBox;
	
	UserListViewHolder(UserListAdapter adapter){
		this.adapter = adapter;
	}
}
