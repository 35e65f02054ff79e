package com.obnovel.customWidget.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.fragment.baby.MultiColumnListView;

/**
 * A MultiColumnListView with a pull-to-refresh header as its first row (so the first data row is
 * position 1) and a load-more footer as its last. Pulling the top of the list down past the
 * header's height and letting go refreshes; pulling the end up, or tapping the footer, loads more.
 * The listener is told, and the caller ends each with stopRefresh or stopLoadMore.
 */
public class XListView extends MultiColumnListView
{
	// The header grows by the pull distance divided by this.
	private static final float OFFSET_RATIO = 1.8f;
	// Pulling the end up by more than this many pixels loads more on release.
	private static final int PULL_LOAD_MORE_DELTA = 50;
	
	private XListViewListener listener;
	
	private View headerView;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerArrow;
	private View headerProgress;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;
	
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;
	private boolean pullLoadEnabled = false;
	private boolean loadingMore = false;
	private int footerPull = 0;
	
	private boolean touching = false;
	
	public XListView(Context context)
	{
		super(context);
		
		initWithContext(context);
	}
	
	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initWithContext(context);
	}
	
	public XListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initWithContext(context);
	}
	
	private void initWithContext(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		
		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(headerView);
		
		View footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startLoadMore();
			}
		});
		addFooterView(footerView);
		
		// Loading more stays off until a caller turns it on.
		setPullLoadEnable(false);
	}
	
	public void setXListViewListener(XListViewListener listener)
	{
		this.listener = listener;
	}
	
	public void setListAdapter(ListAdapter adapter)
	{
		setAdapter(adapter);
	}
	
	/**
	 * Shows the time of the last refresh under the header's hint.
	 */
	public void setRefreshTime(String time)
	{
		headerTime.setText(time);
	}
	
	public void disablePullRefresh()
	{
		pullRefreshEnabled = false;
		headerContent.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shows or hides the load-more footer. Turning it on also ends a load that was running.
	 */
	public void setPullLoadEnable(boolean enable)
	{
		pullLoadEnabled = enable;
		loadingMore = false;
		footerPull = 0;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterState(false);
	}
	
	public void stopRefresh()
	{
		if (refreshing)
		{
			refreshing = false;
			setHeaderHeight(0);
		}
	}
	
	public void stopLoadMore()
	{
		if (loadingMore)
		{
			loadingMore = false;
			setFooterState(false);
		}
	}
	
	private int getHeaderHeight()
	{
		return headerView.getLayoutParams().height;
	}
	
	private void setHeaderHeight(int height)
	{
		height = Math.max(0, height);
		
		if (height != getHeaderHeight())
		{
			headerView.getLayoutParams().height = height;
			headerView.requestLayout();
		}
		
		// The header says what letting go would do, or that a refresh is running.
		boolean ready = height > headerContent.getHeight();
		
		headerArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		headerArrow.setRotation(ready ? 180 : 0);
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading : ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}
	
	private void setFooterState(boolean ready)
	{
		footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(loadingMore ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}
	
	private void startLoadMore()
	{
		if (pullLoadEnabled && !loadingMore)
		{
			loadingMore = true;
			setFooterState(false);
			
			if (listener != null)
			{
				listener.onLoadMore();
			}
		}
	}
	
	/**
	 * While a finger drags at the top of the list the header follows it, and at the end the pull
	 * toward loading more is counted; otherwise the rows scroll.
	 */
	@Override
	protected boolean trackMotionScroll(int deltaY)
	{
		if (touching &&
			pullRefreshEnabled &&
			getFirstVisiblePosition() == 0 &&
			getMinTop() >= listPadding.top &&
			(getHeaderHeight() > 0 || deltaY > 0))
		{
			setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
			return true;
		}
		
		if (touching &&
			pullLoadEnabled &&
			!loadingMore &&
			getLastVisiblePosition() == getAdapter().getCount() - 1 &&
			getMaxBottom() <= getHeight() - listPadding.bottom &&
			(footerPull > 0 || deltaY < 0))
		{
			footerPull = Math.max(0, footerPull - deltaY);
			setFooterState(footerPull > PULL_LOAD_MORE_DELTA);
			return true;
		}
		
		return super.trackMotionScroll(deltaY);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		int action = ev.getActionMasked();
		
		if (action == MotionEvent.ACTION_DOWN)
		{
			touching = true;
		}
		
		boolean handled = super.dispatchTouchEvent(ev);
		
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			touching = false;
			
			// Letting go with the header pulled past its height starts a refresh, which keeps the
			// header open until stopRefresh.
			if (getHeaderHeight() > 0)
			{
				if (pullRefreshEnabled && !refreshing && getHeaderHeight() > headerContent.getHeight())
				{
					refreshing = true;
					
					if (listener != null)
					{
						listener.onRefresh();
					}
				}
				
				setHeaderHeight(refreshing ? headerContent.getHeight() : 0);
			}
			
			if (footerPull > PULL_LOAD_MORE_DELTA)
			{
				startLoadMore();
			}
			
			footerPull = 0;
		}
		
		return handled;
	}
}
