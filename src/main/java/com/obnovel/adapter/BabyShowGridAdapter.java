/*
 * Feeds a grid with square thumbnails from imageUrls and opens a detail screen when one is tapped.
 * getView reuses rows through SquareImageViewHolder. Each image gets a BabyShowGridClickListener
 * that reads the adapter's package-private context and both URL lists.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnovel.R;
import com.obnovel.customWidget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class BabyShowGridAdapter extends BaseAdapter {
	
	
	Context context;
	private LayoutInflater inflater;
	ArrayList imageUrls;		// 缩略图URL
	ArrayList hdImageUrls;	// 高清图URL

	
	public BabyShowGridAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageUrls = new ArrayList();
		this.hdImageUrls = new ArrayList();
	}
	
	// public method
	public final void setImageUrls(ArrayList imageUrls){
		this.imageUrls = imageUrls;
		notifyDataSetChanged();
	}

	
	// public method
	public final void setHdImageUrls(ArrayList hdImageUrls){
		// There is no refresh here because the grid draws only thumbnails. The HD list is read
		// only when an image is tapped, at the same index as its thumbnail, so it is expected to
		// follow the order of imageUrls.
		this.hdImageUrls = hdImageUrls;
	}

	
	@Override
	public final int getCount() {
		return imageUrls.size();
	}

	@Override
	public final Object getItem(int item) {
		return imageUrls.get(item);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}
	

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent ) {
		SquareImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.communal_image_gallery_item, null);
			holder = new SquareImageViewHolder(this);
			holder.image = (SquareImageView) convertView.findViewById(R.id.square_image);
			convertView.setTag(holder);
		} else {
			holder = (SquareImageViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage((String)imageUrls.get(position), holder.image);
		
		// A new listener is made on every call, so a recycled row opens the position it now shows
		// rather than the one it was first built for.
		holder.image.setOnClickListener(new BabyShowGridClickListener(this, position));
		
		
		return convertView;
	}
	
	
}
