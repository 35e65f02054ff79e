package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A zoomable image: pinch to zoom (through ScaleListener), drag to move a zoomed image, double-tap to zoom in
 * a step at the tapped point, and again at the largest zoom to go back to the whole image.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	/** Whether pinch and double-tap zoom are on. */
	boolean scaleEnabled = true;
	/** Set once the user has pinched. */
	boolean userScaled;
	/** 1 when the next double-tap zooms in, -1 when it zooms back out. */
	int doubleTapDirection = 1;

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// A pinch may go a little below the smallest zoom; it springs back on release.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && getScale() < getMinScale()) {
			zoomTo(getMinScale(), 50f);
		}
		return true;
	}

	@Override
	protected void onZoomAnimationCompleted(float scale) {
		doubleTapDirection = scale >= getMaxScale() ? -1 : 1;
	}

	/** Whether the image can move for a drag of dx (positive: to the right) instead of the pager. */
	public boolean canScroll(int dx) {
		RectF rect = getBitmapRect();
		if (rect == null) {
			return false;
		}
		return dx > 0 ? rect.left <= -1f : rect.right >= getWidth() + 1f;
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			if (scaleEnabled) {
				float target = doubleTapDirection == 1 && getScale() < getMaxScale() ? Math.min(getMaxScale(), getScale() * 2f) : getMinScale();
				zoomTo(target, event.getX(), event.getY(), 200f);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
			if (getScale() <= getMinScale()) {
				return false;
			}
			panBy(-distanceX, -distanceY);
			return true;
		}
	}
}
