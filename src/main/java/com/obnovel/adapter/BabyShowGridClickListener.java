/*
 * Opens BabyShowImageDetailsActivity for a tapped grid image, sending a URL list as "imageUrlHD"
 * and the tapped index as "position".
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowImageDetailsActivity;

final class BabyShowGridClickListener implements View.OnClickListener {

	final BabyShowGridAdapter adapter;
	private final int position;
	
	BabyShowGridClickListener(BabyShowGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		
		// 创建Intent对象
    	Intent intent = new Intent(adapter.context, BabyShowImageDetailsActivity.class);
    	// Falls back to the thumbnail list when no HD list is set or it is empty. For example,
    	// with four thumbnails, an empty HD list and a tap at 2, the thumbnails are sent with
    	// position 2.
    	if(adapter.hdImageUrls == null
    			|| adapter.hdImageUrls.size() == 0){
    		intent.putExtra("imageUrlHD", adapter.imageUrls);
    	}else {
    		// 高清大图
    		intent.putExtra("imageUrlHD", adapter.hdImageUrls);
    	}
    	intent.putExtra("position", position);
    	adapter.context.startActivity(intent);
	}

}
