package com.obnovel.customWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height follows its width in the proportions of the image it will show, so a
 * row keeps its final size before the bitmap has loaded. Until both sizes are set it measures as a
 * plain image view.
 */
public class ScaleImageView extends ImageView {

	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageWidth(int width) {
		this.imageWidth = width;
	}

	public void setImageHeight(int height) {
		this.imageHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		if (imageWidth > 0 && imageHeight > 0 && width > 0) {
			setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
		}
	}
}
