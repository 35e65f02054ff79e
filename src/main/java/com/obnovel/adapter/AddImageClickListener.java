/*
 * Reports a tap on a page's remove button to the adapter's callback, passing the page position
 * captured when the page was built.
 */
package com.obnovel.adapter;

import android.view.View;

final class AddImageClickListener implements View.OnClickListener {

	final AddImagePagerAdapter adapter;
	private final int position;
	
	AddImageClickListener(AddImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.callback.onImageRemoved(position);
	}

}
