package com.obnovel.customWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A row holding one view per adapter item, meant to sit inside a HorizontalScrollView. The views
 * are added to those already there; callers clear the row with removeAllViews first.
 */
public class HorizontalScrollLayout extends LinearLayout {

	public HorizontalScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
