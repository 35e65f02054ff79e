/*
 * Callback that receives the adapter position of an image whose remove button was clicked.
 */
package com.obnovel.activity.help;

public interface OnImageRemovedListener {
	void onImageRemoved(int position);
}
