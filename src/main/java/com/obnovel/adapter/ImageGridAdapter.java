/*
 * Shows picked image URIs in a grid of square cells, with an add-button cell appended while there
 * are fewer than nine images. Each cell view is inflated once and cached in an
 * ImageGridViewHolder. Every bind sets the scale type, remove-button visibility and a fresh remove
 * listener, then loads the URI through the shared ImageLoader. Removal is not done here: the
 * position goes to the OnImageRemovedListener set by setClickListener.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnovel.R;
import com.obnovel.activity.help.OnImageRemovedListener;
import com.obnovel.customWidget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {

	/**
	 * The context where this adapter will be used.
	 */
	private Context	context;

	OnImageRemovedListener	clickListener;

	/**
	 * A layout inflater for inflating the grid cell views.
	 */
	private LayoutInflater	inflater;

	private ArrayList		images;

	private final String addButtonUri = "drawable://" + R.drawable.add_item_icon;

	public ImageGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.images = new ArrayList();
	}

	public void setClickListener(OnImageRemovedListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * The placeholder is appended to the caller's own list: 3 images give 4 cells with the add
	 * button last, while 9 give 9 cells and no add button.
	 */
	public void setImages(ArrayList images) {
		this.images = images;
		if (this.images.size() < 9) {
			this.images.add(addButtonUri);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.images.size();
	}

	@Override
	public Object getItem(int position) {
		return this.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.grid_square_image_cell, null);
			holder = new ImageGridViewHolder(this);
			holder.imageView = (SquareImageView) convertView.findViewById(R.id.imageView1);
			holder.removeButton = (ImageView) convertView.findViewById(R.id.removeButton);
			convertView.setTag(holder);
			
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		
		String uri = (String) this.images.get(position);
		// The add cell stretches its icon with FIT_XY and hides the remove button; real images are
		// cropped to fill and keep the button visible.
		if (addButtonUri.equals(uri)) {
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.removeButton.setVisibility(View.GONE);
		} else {
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.removeButton.setVisibility(View.VISIBLE);
		}
		// Set on every bind so a recycled cell reports its current position, not the one it was
		// first created for.
		holder.removeButton.setOnClickListener(new ImageClickListener(this, position));
		ImageLoader.getInstance().displayImage(uri, holder.imageView);
		
		return convertView;
	}
}
