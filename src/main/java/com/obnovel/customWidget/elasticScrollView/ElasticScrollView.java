package com.obnovel.customWidget.elasticScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView with pull-to-refresh. The header view goes in above the content (the scroll view's
 * one child, a ViewGroup) and stays hidden behind a negative top padding. Pulled down from the top,
 * it shows by a third of the pull distance; let go once it is fully out, it stays open and the
 * listener refreshes until onRefreshComplete.
 */
public class ElasticScrollView extends ScrollView
{
	// The header shows by the pull distance divided by this.
	private static final int RATIO = 3;
	
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	
	private View headerView;
	private int headerHeight;
	private int state = DONE;
	
	private boolean pulling = false;
	private float startY;
	private int touchSlop;
	
	private OnRefreshListener refreshListener;
	
	public ElasticScrollView(Context context)
	{
		super(context);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public ElasticScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	/**
	 * Puts the header in as the first view of the content and hides it.
	 */
	public void setHeaderView(Context context, View header)
	{
		headerView = header;
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		setHeaderTop(-headerHeight);
		
		((ViewGroup) getChildAt(0)).addView(headerView, 0);
	}
	
	public void setOnRefreshListener(OnRefreshListener listener)
	{
		refreshListener = listener;
	}
	
	/**
	 * Ends a refresh and hides the header again.
	 */
	public void onRefreshComplete()
	{
		state = DONE;
		
		if (headerView != null)
		{
			setHeaderTop(-headerHeight);
		}
	}
	
	private void setHeaderTop(int top)
	{
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(), headerView.getPaddingBottom());
	}
	
	/**
	 * A downward drag from the top is taken from the children even when the content is too short
	 * to scroll, which a ScrollView would leave to them.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			startY = ev.getY();
		}
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE &&
				 headerView != null &&
				 state != REFRESHING &&
				 getScrollY() == 0 &&
				 ev.getY() - startY > touchSlop)
		{
			return true;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (headerView == null || state == REFRESHING)
		{
			return super.onTouchEvent(ev);
		}
		
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_MOVE:
			if (!pulling && getScrollY() == 0)
			{
				pulling = true;
				startY = ev.getY();
			}
			else if (pulling)
			{
				int distance = (int) (ev.getY() - startY) / RATIO;
				
				if (distance > 0)
				{
					setHeaderTop(distance - headerHeight);
					state = distance >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					return true;
				}
				
				// Pushed back above the start: the header hides and the content scrolls again.
				setHeaderTop(-headerHeight);
				state = DONE;
				pulling = false;
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			
			if (state == RELEASE_TO_REFRESH)
			{
				state = REFRESHING;
				setHeaderTop(0);
				
				if (refreshListener != null)
				{
					refreshListener.onRefresh();
				}
			}
			else if (state == PULL_TO_REFRESH)
			{
				onRefreshComplete();
			}
			break;
		}
		
		return super.onTouchEvent(ev);
	}
}
