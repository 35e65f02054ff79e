package com.obnovel.fragment.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.R;

import java.util.List;

/**
 * The row of tab titles over a tab pager, each with an optional icon and a count beside it, and a
 * footer line under the current tab that follows the swipe. A tap on a title turns the pager to
 * it. The host forwards the pager's events to onScrolled and onSwitched: in support-v4 r7 the
 * pager has one listener, and the host holds it.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {

	private final Paint footerPaint = new Paint();
	private final int titlePadding;
	private final ColorStateList textColor;
	private final float textSizeNormal;
	private final float textSizeSelected;
	private final int textIconPadding;
	private final int footerLineHeight;
	private final int footerLineMarginBottom;

	private ViewPager pager;
	private int tabCount;
	private int selectedTab;

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);
		titlePadding = a.getDimensionPixelSize(R.styleable.TitleIndicator_titlePadding, (int) (10 * density));
		ColorStateList color = a.getColorStateList(R.styleable.TitleIndicator_textColor);
		textColor = color != null ? color : new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {0xFFE8457C, 0xFF666666});
		textSizeNormal = a.getDimension(R.styleable.TitleIndicator_textSizeNormal, 15 * density);
		textSizeSelected = a.getDimension(R.styleable.TitleIndicator_textSizeSelected, 16 * density);
		textIconPadding = a.getDimensionPixelSize(R.styleable.TitleIndicator_textIconPadding, (int) (4 * density));
		footerLineHeight = a.getDimensionPixelSize(R.styleable.TitleIndicator_footerLineHeight, (int) (3 * density));
		footerPaint.setColor(a.getColor(R.styleable.TitleIndicator_footerLineColor, 0xFFE8457C));
		footerLineMarginBottom = a.getDimensionPixelSize(R.styleable.TitleIndicator_footerLineMarginBottomHeight, 0);
		a.recycle();
	}

	/**
	 * Builds one title per tab and selects the given one. The footer line is drawn from the pager's
	 * own scroll, so the starting scrollX needs no keeping.
	 */
	public void init(int scrollX, int selected, List tabs, ViewPager pager) {
		this.pager = pager;
		removeAllViews();
		tabCount = tabs.size();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < tabCount; i++) {
			TabInfo tab = (TabInfo) tabs.get(i);
			View tabView = inflater.inflate(R.layout.title_flow_indicator2, this, false);
			TextView title = (TextView) tabView.findViewById(R.id.tab_title);
			title.setText(tab.name);
			title.setTextColor(textColor);
			title.setPadding(titlePadding, 0, titlePadding, 0);
			if (tab.icon != 0) {
				title.setCompoundDrawablesWithIntrinsicBounds(tab.icon, 0, 0, 0);
				title.setCompoundDrawablePadding(textIconPadding);
			}
			TextView tips = (TextView) tabView.findViewById(R.id.tab_title_tips);
			tips.setTextColor(textColor);
			tips.setVisibility(tab.hasTips ? View.VISIBLE : View.GONE);
			tabView.setTag(i);
			tabView.setOnClickListener(this);
			addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onSwitched(selected);
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem((Integer) v.getTag());
	}

	/**
	 * Moves the footer line with the pager, scrolled to scrollX. The line is drawn from the pager's
	 * own scroll, which r7 also sets at its first layout without telling its listener.
	 */
	public void onScrolled(int scrollX) {
		invalidate();
	}

	/** Marks the tab at position as the current one. */
	public void onSwitched(int position) {
		selectedTab = position;
		for (int i = 0; i < getChildCount(); i++) {
			View tabView = getChildAt(i);
			tabView.setSelected(i == position);
			((TextView) tabView.findViewById(R.id.tab_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, i == position ? textSizeSelected : textSizeNormal);
		}
		invalidate();
	}

	/** Sets the text shown beside the title of the tab at index, such as a count. */
	public void setTabText(int index, String text) {
		View tabView = getChildAt(index);
		if (tabView != null) {
			((TextView) tabView.findViewById(R.id.tab_title_tips)).setText(text);
		}
	}

	/** The text beside the title of the tab at index. */
	public String getTabText(int index) {
		return ((TextView) getChildAt(index).findViewById(R.id.tab_title_tips)).getText().toString();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		float position = pager == null || pager.getWidth() == 0 ? selectedTab
				: (float) pager.getScrollX() / (pager.getWidth() + pager.getPageMargin());
		float tabWidth = (float) getWidth() / tabCount;
		float bottom = getHeight() - footerLineMarginBottom;
		canvas.drawRect(position * tabWidth, bottom - footerLineHeight, (position + 1) * tabWidth, bottom, footerPaint);
	}
}
