/*
 * Draws one dot per page along the axis given by orientation, three radii apart, and sizes itself
 * from the adapter's count. With no pager or adapter the count is 0, and nothing is drawn.
 * onPageScrolled sets currentPage and pageOffset for the sliding dot. onPageSelected sets
 * snapPage, and it also moves the sliding dot when the scroll state recorded by
 * onPageScrollStateChanged is idle. Only the current page is kept across a save and restore.
 */
package com.obnovel.customWidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obnovel.R;

/**
 * One dot per page of a ViewPager, the current one filled. The count is read from the pager's
 * adapter at each measure and draw, so pages added after setViewPager show too. Without snap the
 * filled dot follows the swipe; with snap it jumps when a page is selected.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final int orientation;
	private final boolean centered;
	private final boolean snap;

	private ViewPager viewPager;
	private int currentPage;
	private int snapPage;
	private float pageOffset;
	private int scrollState;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL);
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0xFFDDDDDD));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFF999999));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFF555555));
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false);
		a.recycle();
	}

	@Override
	public void setViewPager(ViewPager pager) {
		// support-v4 r7 keeps a single page change listener: the indicator takes that place.
		viewPager = pager;
		viewPager.setOnPageChangeListener(this);
		// Both positions start at the pager's page, so the dot is right before any callback
		// arrives.
		currentPage = snapPage = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int getCount() {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		int longSize = horizontal ? getWidth() : getHeight();
		int longBefore = horizontal ? getPaddingLeft() : getPaddingTop();
		int longAfter = horizontal ? getPaddingRight() : getPaddingBottom();
		int shortBefore = horizontal ? getPaddingTop() : getPaddingLeft();
		float step = radius * 3;
		float shortOffset = shortBefore + radius;
		float longOffset = longBefore + radius;
		if (centered) {
			// Shifts the first dot so the row is centred. With width 100, no padding, radius 3 and
			// 4 pages, step is 9 and longOffset becomes 3 + 50 − 18 + 1.5 = 36.5. That gives
			// centres from 36.5 to 63.5, whose outer edges, 33.5 and 66.5, sit evenly about 50.
			longOffset += (longSize - longBefore - longAfter) / 2f - count * step / 2f + radius / 2f;
		}
		for (int i = 0; i < count; i++) {
			float along = longOffset + i * step;
			float cx = horizontal ? along : shortOffset;
			float cy = horizontal ? shortOffset : along;
			canvas.drawCircle(cx, cy, radius, pagePaint);
			if (strokePaint.getStrokeWidth() > 0) {
				// The outline is pulled in by half its width so it stays inside the filled dot.
				canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2f, strokePaint);
			}
		}
		// Without snap, position 2 scrolled a quarter of the way puts the fill at 2.25 steps,
		// between dots 2 and 3 counted from 0.
		float along = longOffset + (snap ? snapPage : currentPage + pageOffset) * step;
		canvas.drawCircle(horizontal ? along : shortOffset, horizontal ? shortOffset : along, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Each dot is two radii wide with one radius of gap between dots, plus one pixel. Radius 3
		// and 4 pages give ceil(24 + 9 + 1) = 34, and zero pages give 1.
		int longSize = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * radius + 1);
		int shortSize = (int) Math.ceil(2 * radius + 1);
		if (orientation == LinearLayout.HORIZONTAL) {
			setMeasuredDimension(resolveSize(longSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
					resolveSize(shortSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		} else {
			setMeasuredDimension(resolveSize(shortSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
					resolveSize(longSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// A selection made while the pager is idle gets no later scroll callbacks to place the
		// dot, so it is placed here with no offset. In snap mode it is always placed here.
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
		}
		snapPage = position;
		invalidate();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// One saved value fills both positions, because snapPage is not stored on its own.
		currentPage = snapPage = saved.currentPage;
		requestLayout();
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * The unused byte only sets this constructor apart from the one that takes a Parcelable.
		 * Fields are read in the order writeToParcel writes them.
		 */
		SavedState(Parcel in, byte unused) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
