/*
 * Lists users from JSON records, each holding an isAttention flag and a userInfo object. A row
 * shows the user's avatar, nickname and area, with a button whose label depends on the flag. Row
 * views are looked up once into a FollowUserViewHolder kept as the view's tag. Pressing the button
 * hands the flag and the userInfo object to an AttentionClickListener, which posts a request to
 * the handler given to the constructor. addItems appends, setItems replaces the list, and getItems
 * exposes it.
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

public final class FollowUserAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Package-visible because AttentionClickListener posts its messages through this handler.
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
	
	public FollowUserAdapter(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		this.items = new ArrayList();
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Returns the live backing list, not a copy, so edits to it change the rows after the next
	 * redraw.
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
	public final Object getItem(final int posistion) {
		return this.items.get(posistion);
	}

	@Override
	public final long getItemId(final int posistion) {
		return posistion;
	}

	@Override
	public final View getView(int posistion, View convertView, ViewGroup group) {
		
		
		
		
		JSONObject result = (JSONObject) this.items.get(posistion);
		
		// A missing flag reads as 0, which picks the first label and makes a click send type 1.
		int attention = result.optInt("isAttention", 0);
		
		// The listener receives this nested object, so the userId it posts is read from userInfo,
		// not from the outer record.
		JSONObject item = result.optJSONObject("userInfo");
		
		FollowUserViewHolder holder;
		if ( convertView == null ){
			convertView = inflater.inflate(R.layout.peoples_listitem, null);
			holder = new FollowUserViewHolder(this);
			holder.avatar = (CircleImageView)convertView.findViewById(R.id.item_avatar);
			holder.actionButton = (Button)convertView.findViewById(R.id.attention);
			holder.nameView = (TextView)convertView.findViewById(R.id.nickName);
			holder.areaView = (TextView)convertView.findViewById(R.id.location);
			convertView.setTag(holder);
		
		}else{
			holder = (FollowUserViewHolder)convertView.getTag();
		}
		
		if (attention==0) {
			holder.actionButton.setText(context.getString(R.string.text_attentioner));
		}else{
			holder.actionButton.setText(context.getString(R.string.text_attentioned));
		}
		holder.nameView.setText(item.optString("userNickname", ""));
		holder.areaView.setText(item.optString("userArea", ""));
		ImageLoader.getInstance().displayImage(item.optString("userPortraitUrl", ""), holder.avatar);
		holder.actionButton.setOnClickListener(new AttentionClickListener(this, attention, item));
		
		
		return convertView;
	}

}
