/*
 * Shows each image URL as a list item with a remove button and loads the picture through Universal
 * Image Loader. Each remove button gets its own click listener holding the item position, which
 * passes that position to the listener set with setOnImageRemovedListener.
 */
package com.obnovel.activity.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnovel.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//图片适配器，用来在单个评论中显示图片
//同时提供删除单张图片的功能
public final class HelpImageAdapter extends ArrayAdapter {
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Must be set before any remove button is clicked; the click listener calls it with no check.
	 */
	OnImageRemovedListener listener;
	
	public HelpImageAdapter(Context context, ArrayList items) {
		super(context, 0, items);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	public final void setOnImageRemovedListener(OnImageRemovedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new item is inflated on every call and convertView is ignored, so each item and its
		// listener are built fresh.
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.help_publish_activity_add_image_viewpager_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.dynamic_image);
		ImageView del = (ImageView) view.findViewById(R.id.gallery_remove_image_button);
		
		String url = (String) items.get(position);
		ImageLoader.getInstance().displayImage(url, img);
		
		//监听图片移除按钮的点击，然后执行删除普通图片的方法
		del.setOnClickListener(new ImageRemoveClickListener(this, position));
		return view;
	}
}
