/*
 * One gallery image: its file path from MediaStore and its selection flag.
 */
package com.obnovel.gallery.select.photo;

public final class PhotoItem {
	
	public String path;
	public boolean selected = false;
	
}
