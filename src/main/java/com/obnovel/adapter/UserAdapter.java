/*
 * Lists users from JSON records, each wrapping a userInfo object, and shows the avatar, nickname
 * and area with an action button. It reads no attention flag: every button gets the same label and
 * a MessageClickListener that posts a type 1 request for that user to the handler given to the
 * constructor. Row views are looked up once into a UserViewHolder stored as the view's tag.
 * addItems appends, setItems replaces the list, and getItems returns it.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UserAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Package-visible so MessageClickListener can post through this handler.
	 */
	Handler handler;
	
	/**
	 * inflater for inflate views
	 */
	private LayoutInflater inflater;
	/**
	 * items like listItem
	 */
	private ArrayList items;
	
	public UserAdapter(Context context , Handler handler){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.handler = handler;
		this.items = new ArrayList();
	}
	 
	/**
	 * Returns the live list rather than a copy, so outside edits appear after the next redraw.
	 */
	public final ArrayList getItems(){
		return this.items;
	}
	
	public final void addItems(ArrayList items1){
		items.addAll(items1);
		notifyDataSetChanged();
	}
	
	public final void setItems(ArrayList items1){
		
		this.items=items1;
		notifyDataSetChanged();
	}


	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int posistion) {
		return this.items.get(posistion);
	}

	@Override
	public final long getItemId(int posistion) {
		return posistion;
	}

	@Override
	public final View getView(int posistion, View convertView, ViewGroup group) {
		
		
		
		
		JSONObject result = (JSONObject) this.items.get(posistion);
		
		// Only this nested object is shown and passed to the listener; the outer record's other
		// fields are ignored.
		JSONObject item = result.optJSONObject("userInfo");
		
		UserViewHolder holder;
		if ( convertView == null ){
			convertView = inflater.inflate(R.layout.peoples_listitem, null);
			holder = new UserViewHolder(this);
			holder.avatar = (CircleImageView)convertView.findViewById(R.id.item_avatar);
			holder.actionButton = (Button)convertView.findViewById(R.id.attention);
			holder.nameView = (TextView)convertView.findViewById(R.id.nickName);
			holder.areaView = (TextView)convertView.findViewById(R.id.location);
			convertView.setTag(holder);
		
		}else{
			holder = (UserViewHolder)convertView.getTag();
		}
		
		holder.actionButton.setText(context.getString(R.string.text_attentioner));
		holder.nameView.setText(item.optString("userNickname", ""));
		holder.areaView.setText(item.optString("userArea", ""));
		ImageLoader.getInstance().displayImage(item.optString("userPortraitUrl", ""), holder.avatar);
		holder.actionButton.setOnClickListener(new MessageClickListener(this, item));
		
		return convertView;
	} 

}
