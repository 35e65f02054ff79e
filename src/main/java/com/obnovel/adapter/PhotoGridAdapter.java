/*
 * Backs a photo picker grid of PhotoItem entries and loads each local file into a square image
 * through the given ImageLoader. In multi-select mode a marker mirrors each item's selected flag.
 * toggleSelection flips one flag, enforcing a limit of nine photos, and updates the tapped cell's
 * marker directly. setPhotos copies the incoming entries into the adapter's own list.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.customWidget.SquareImageView;
import com.obnovel.gallery.select.photo.PhotoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private boolean multiSelect;
	private ArrayList photos = new ArrayList();
	private LayoutInflater inflater;
	ImageLoader imageLoader;

	public PhotoGridAdapter(Context context, ImageLoader imageLoader) {
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public final PhotoItem getPhoto(int position) {
		return (PhotoItem) this.photos.get(position);
	}

	public final ArrayList getSelectedPhotos() {
		ArrayList selected = new ArrayList();
		for (int i = 0; i < this.photos.size(); i++) {
			if (((PhotoItem) this.photos.get(i)).selected) {
				selected.add((PhotoItem) this.photos.get(i));
			}
		}
		return selected;
	}

	/**
	 * size counts photos already chosen elsewhere. For example, with size 2 and 7 flagged here the
	 * sum is 9: tapping an unflagged photo shows the too-much toast and changes nothing, while
	 * tapping a flagged one still clears it. With 6 flagged the sum is 8, so a new photo is
	 * accepted and the total reaches 9.
	 */
	public final void toggleSelection(View view, int position, int size) {
		// no more than 9 photos in total, counting the already chosen ones
		if (getSelectedPhotos().size() + size >= 9) {
			if (!((PhotoItem) this.photos.get(position)).selected) {
				Toast.makeText(
						this.context,
						this.context.getResources().getString(
								R.string.gallery_select_photo_too_much), Toast.LENGTH_LONG)
						.show();
				return;
			} else {
				((PhotoItem) this.photos.get(position)).selected = false;
			}
		} else if (((PhotoItem) this.photos.get(position)).selected) {
			((PhotoItem) this.photos.get(position)).selected = false;
		} else {
			((PhotoItem) this.photos.get(position)).selected = true;
		}
		// The view passed in must be a cell built by getView, because its tag holds the
		// SquareImageHolder whose marker is updated here without a full redraw.
		SquareImageHolder holder = (SquareImageHolder) view.getTag();
		holder.image
				.setSelected(((PhotoItem) this.photos.get(position)).selected);
	}

	public final void setPhotos(ArrayList photos) {
		try {
			this.photos.clear();
			this.photos.addAll(photos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	/**
	 * Marker visibility is applied only when getView inflates a new cell, and recycled cells keep
	 * the visibility set at inflation, so this has to be set before the grid first draws.
	 */
	public final void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	@Override
	public final int getCount() {
		return this.photos.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPhoto(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SquareImageHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_square_image,
					null);
			holder = new SquareImageHolder(this);
			holder.squareImage = ((SquareImageView) convertView
					.findViewById(R.id.item_square_image));

			holder.image = ((ImageView) convertView
					.findViewById(R.id.item_select_select));
			if (this.multiSelect) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (SquareImageHolder) convertView.getTag();
		}
		holder.squareImage.setTag(Integer.valueOf(position));
		try {
			this.imageLoader.displayImage(
					"file://" + ((PhotoItem) this.photos.get(position)).path,
					holder.squareImage, new AdapterImageLoadingListener(this));
			if (this.multiSelect) {
				holder.image
						.setSelected(((PhotoItem) this.photos.get(position)).selected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
