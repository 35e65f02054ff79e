package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that lays its drawable out by a base matrix (the display type) and applies the
 * user's zoom and pan on top of it, keeping the image against the view's edges. The zoom is the
 * scale of that second matrix: 1 shows the image as laid out.
 */
public class ImageViewTouchBase extends ImageView {

	public enum DisplayType {
		/** The image at its own size, centred. */
		NONE,
		/** The image scaled to fit the view, centred. */
		FIT_TO_SCREEN
	}

	/** Eases the animated zooms (run by ZoomAnimation). */
	final Cubic easing = new Cubic();
	final Handler handler = new Handler(Looper.getMainLooper());

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private DisplayType displayType = DisplayType.NONE;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		displayType = type;
		updateBaseMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor sets android:src before this class's fields exist.
		if (suppMatrix != null) {
			suppMatrix.reset();
			updateBaseMatrix();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateBaseMatrix();
		}
	}

	private void updateBaseMatrix() {
		baseMatrix.reset();
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			float dw = drawable.getIntrinsicWidth();
			float dh = drawable.getIntrinsicHeight();
			float scale = displayType == DisplayType.FIT_TO_SCREEN ? Math.min(width / dw, height / dh) : 1f;
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((width - dw * scale) / 2f, (height - dh * scale) / 2f);
		}
		center();
	}

	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The image's bounds on the view, or null while there is no image. */
	RectF getBitmapRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getDisplayMatrix().mapRect(rect);
		return rect;
	}

	/** The current zoom. */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** The largest zoom. */
	public float getMaxScale() {
		return 4f;
	}

	/** The smallest zoom: the image as laid out. */
	public float getMinScale() {
		return 1f;
	}

	/** Zooms to the scale at once, keeping the point (cx, cy) of the view in place. */
	void scaleTo(float scale, float cx, float cy) {
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, cx, cy);
		center();
	}

	/** Zooms to the scale around the view's centre, animated over the duration in milliseconds. */
	public void zoomTo(float scale, float durationMs) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
	}

	void zoomTo(float scale, float cx, float cy, float durationMs) {
		float start = getScale();
		handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), scale - start, start, cx, cy));
	}

	/** Called with the zoom reached when an animated zoom ends. */
	protected void onZoomAnimationCompleted(float scale) {
	}

	/** Moves the image back against the edges, or centres it on an axis where it is smaller than the view. */
	void center() {
		RectF rect = getBitmapRect();
		if (rect != null) {
			suppMatrix.postTranslate(centerDelta(rect.left, rect.right, getWidth()), centerDelta(rect.top, rect.bottom, getHeight()));
		}
		setImageMatrix(getDisplayMatrix());
	}

	private static float centerDelta(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	/** Moves the image by (dx, dy), as far as its edges allow. */
	void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		center();
	}

	/** Cubic ease-out: at time t of duration d the change so far, out of the whole change c. */
	static final class Cubic {
		double easeOut(double t, double c, double d) {
			t = t / d - 1;
			return c * (t * t * t + 1);
		}
	}
}
