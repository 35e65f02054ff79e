/*
 * Pages a ViewPager through user entries, each a JSON object with a "type" and a nested
 * "userInfo". Every page shows the user's avatar from userInfo and an optional mark chosen by
 * type. A tap on the avatar passes userInfo to PlayDetailsAvatarClickListener.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyPlayDetailsIconAdapter extends PagerAdapter{

	Context context;;
	private LayoutInflater inflater;
	private ArrayList users;
	
	public MyPlayDetailsIconAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.users = new ArrayList();
	}
	
	 // public method
	 public final void setUsers(ArrayList users){
		this.users = users;
		notifyDataSetChanged();
	 }
	
	 @Override
	public Object instantiateItem(ViewGroup view, final int position) {
			    	
		// 在ArrayList中获取实体对象
		JSONObject item = (JSONObject) users.get(position);
		// Every entry needs a "userInfo" object, since params is dereferenced below.
		JSONObject params = item.optJSONObject("userInfo");
		
		View iconLayout = inflater.inflate(R.layout.my_play_details_viewpager_item, null);

		CircleImageView avatar = (CircleImageView) iconLayout.findViewById(R.id.praise_avatar);
		ImageView playTypeMark = (ImageView) iconLayout.findViewById(R.id.play_type_mark);
		
		// optString turns a number into text, so a numeric type 0 still counts as present here.
		// Only a missing or empty type hides the mark.
		if( item.optString("type", "").length() != 0){
			int type = item.optInt("type", 0);
			// Types 0 and 1 each pick their own mark. Any other value, for example 2, leaves the
			// mark as the freshly inflated layout has it.
			if(type == 0){
				playTypeMark.setVisibility(View.VISIBLE);
				playTypeMark.setBackgroundResource(R.drawable.play_type_0_mark);
			}else if(type == 1){
				playTypeMark.setVisibility(View.VISIBLE);
				playTypeMark.setBackgroundResource(R.drawable.play_type_1_mark);
			}
		}else{
			playTypeMark.setVisibility(View.GONE);
		}
		
		
		ImageLoader.getInstance().displayImage(params.optString("userPortraitUrl", ""), avatar);

		view.addView(iconLayout, 0);

		avatar.setOnClickListener(new PlayDetailsAvatarClickListener(this, params));

		return iconLayout;
 
    }
    
    @Override
	public void destroyItem(ViewGroup view, int position, Object object) {
    	view.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override	 
	public int getCount() {
		return users.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
    
}
