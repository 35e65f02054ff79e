package com.obnovel.fragment.baby;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A vertical list that only keeps the rows that show, and hands rows that scroll away back to the
 * adapter as convert views. Subclasses choose where each row goes through the layout hooks; by
 * default the rows stack in one column.
 *
 * Rows are filled downward from the first shown position until the lowest edge that still has room
 * (getMinBottom) reaches the bottom, and upward until the highest top (getMaxTop) reaches the top.
 * A row added below the others is placed at getItemBottom(position), a row added above them ends at
 * getItemTop(position).
 */
public class PLA_ListView extends PLA_AdapterView<ListAdapter>
{
	/**
	 * Told when the list scrolls. The states are those of android.widget.AbsListView.
	 */
	public interface OnScrollListener
	{
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;
		
		void onScrollStateChanged(PLA_ListView view, int scrollState);
		
		void onScroll(PLA_ListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}
	
	private static final int TOUCH_REST = 0;
	private static final int TOUCH_DOWN = 1;
	private static final int TOUCH_SCROLL = 2;
	
	/** The data adapter wrapped with the header and footer views in front of and after it. */
	protected ListAdapter adapter;
	protected Rect listPadding = new Rect();
	
	private ListAdapter dataAdapter;
	private ArrayList<View> headerViews = new ArrayList<View>();
	private ArrayList<View> footerViews = new ArrayList<View>();
	
	private int firstPosition = 0;
	private int itemCount = 0;
	private boolean dataChanged = false;
	private ArrayList<View>[] scrapViews;
	
	private DataSetObserver observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			dataChanged = true;
			requestLayout();
		}
		
		@Override
		public void onInvalidated()
		{
			onChanged();
		}
	};
	
	private OnScrollListener scrollListener;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	
	private int touchMode = TOUCH_REST;
	private float downY;
	private float lastMotionY;
	private int touchSlop;
	private int minimumVelocity;
	private int maximumVelocity;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private FlingRunnable flingRunnable = new FlingRunnable();
	
	public PLA_ListView(Context context)
	{
		this(context, null);
	}
	
	public PLA_ListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public PLA_ListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		scroller = new Scroller(context);
		
	}
	
	public void addHeaderView(View view)
	{
		headerViews.add(view);
		resetAdapter();
	}
	
	public void addFooterView(View view)
	{
		footerViews.add(view);
		resetAdapter();
	}
	
	public int getHeaderViewsCount()
	{
		return headerViews.size();
	}
	
	public int getFooterViewsCount()
	{
		return footerViews.size();
	}
	
	/**
	 * True for a header or footer view, which spans the whole width.
	 */
	protected boolean isFixedView(View view)
	{
		return headerViews.contains(view) || footerViews.contains(view);
	}
	
	@Override
	public ListAdapter getAdapter()
	{
		return adapter;
	}
	
	@Override
	public void setAdapter(ListAdapter newAdapter)
	{
		if (dataAdapter != null)
		{
			dataAdapter.unregisterDataSetObserver(observer);
		}
		
		dataAdapter = newAdapter;
		
		if (dataAdapter != null)
		{
			dataAdapter.registerDataSetObserver(observer);
		}
		
		// A new adapter starts again from its first row at the top.
		removeAllViewsInLayout();
		firstPosition = 0;
		resetAdapter();
	}
	
	private void resetAdapter()
	{
		adapter = new FixedViewAdapter();
		scrapViews = new ArrayList[Math.max(1, adapter.getViewTypeCount())];
		
		for (int i = 0; i < scrapViews.length; i++)
		{
			scrapViews[i] = new ArrayList<View>();
		}
		
		dataChanged = true;
		requestLayout();
	}
	
	public void setScrollListener(OnScrollListener listener)
	{
		scrollListener = listener;
		reportScroll();
	}
	
	public int getFirstVisiblePosition()
	{
		return firstPosition;
	}
	
	public int getLastVisiblePosition()
	{
		return firstPosition + getChildCount() - 1;
	}
	
	/**
	 * The number of rows laid out now, shown or kept just outside the edges.
	 */
	protected int getVisibleChildCount()
	{
		return getChildCount();
	}
	
	// ---- layout hooks: one column unless a subclass places the rows ----
	
	protected void onMeasureChild(View child, int position, int widthMeasureSpec, int heightMeasureSpec)
	{
		child.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * The row that a position falls in.
	 */
	protected int scaleToColumns(int itemPosition)
	{
		return itemPosition;
	}
	
	/**
	 * Called for each row before it is measured and placed. incremental is true for a row added
	 * above the rows already laid out, false for one added below them.
	 */
	protected void onItemAdded(int itemPosition, boolean incremental)
	{
	}
	
	/**
	 * Called after each fill. Rows that leave a gap at the start of the list (or at its end, with
	 * rows hidden above) are moved back to that edge, and the uncovered side is filled.
	 */
	protected void adjustChildViews(boolean incremental)
	{
		if (getChildCount() == 0)
		{
			return;
		}
		
		int start = listPadding.top;
		int end = getHeight() - listPadding.bottom;
		
		if (getLastVisiblePosition() == itemCount - 1 &&
			getMaxBottom() < end &&
			(firstPosition > 0 || getMinTop() < start))
		{
			offsetChildren(end - getMaxBottom());
			fillUp(firstPosition - 1);
		}
		
		if (firstPosition == 0 &&
			getMinTop() > start)
		{
			offsetChildren(start - getMinTop());
			fillDown(getLastVisiblePosition() + 1);
		}
	}
	
	protected int getItemLeft(int itemPosition)
	{
		return listPadding.left;
	}
	
	/**
	 * Where the bottom of a row going in above the rows laid out lies.
	 */
	protected int getItemTop(int itemPosition)
	{
		return getMinTop();
	}
	
	/**
	 * Where the top of a row going in below the rows laid out lies.
	 */
	protected int getItemBottom(int itemPosition)
	{
		return getMaxBottom();
	}
	
	/**
	 * Called before the rows are laid out again from the first position, and onSyncFinish after.
	 */
	protected void onSyncStart()
	{
	}
	
	protected void onSyncFinish()
	{
	}
	
	protected int getMinTop()
	{
		return getChildCount() == 0 ? listPadding.top : getChildAt(0).getTop();
	}
	
	protected int getMaxTop()
	{
		return getMinTop();
	}
	
	protected int getMinBottom()
	{
		return getChildCount() == 0 ? listPadding.top : getChildAt(getChildCount() - 1).getBottom();
	}
	
	protected int getMaxBottom()
	{
		return getMinBottom();
	}
	
	// ---- measure and layout ----
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		listPadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
		{
			height = listPadding.top + listPadding.bottom;
		}
		
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		layoutChildren();
	}
	
	/**
	 * Lays the rows out again from the first shown position. Without a data change the rows laid
	 * out keep their views and are not bound again.
	 */
	private void layoutChildren()
	{
		itemCount = adapter == null ? 0 : adapter.getCount();
		
		SparseArray<View> activeViews = new SparseArray<View>();
		boolean sync = getChildCount() > 0 && firstPosition < itemCount;
		
		if (sync)
		{
			onSyncStart();
		}
		
		if (dataChanged)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				addScrapView(getChildAt(i), firstPosition + i);
			}
			
			removeAllViewsInLayout();
		}
		else
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				activeViews.put(firstPosition + i, getChildAt(i));
			}
			
			detachAllViewsFromParent();
		}
		
		if (!sync)
		{
			firstPosition = 0;
			onSyncFinish();
		}
		
		fillDown(firstPosition, activeViews);
		
		// Rows that were laid out and are not any more are let go.
		for (int i = 0; i < activeViews.size(); i++)
		{
			View view = activeViews.valueAt(i);
			
			if (view.getParent() == null)
			{
				removeDetachedView(view, false);
				addScrapView(view, activeViews.keyAt(i));
			}
		}
		
		adjustChildViews(false);
		
		if (sync)
		{
			onSyncFinish();
		}
		
		dataChanged = false;
		invalidate();
		reportScroll();
	}
	
	private void fillDown(int position)
	{
		fillDown(position, null);
	}
	
	private void fillDown(int position, SparseArray<View> activeViews)
	{
		int end = getHeight() - listPadding.bottom;
		
		while (position < itemCount &&
			   getMinBottom() < end)
		{
			addRow(position, true, activeViews == null ? null : activeViews.get(position));
			position++;
		}
	}
	
	private void fillUp(int position)
	{
		int start = listPadding.top;
		
		while (position >= 0 &&
			   getMaxTop() > start)
		{
			addRow(position, false, null);
			firstPosition = position;
			position--;
		}
	}
	
	/**
	 * Measures a row and places it below (down) or above the rows laid out.
	 */
	private void addRow(int position, boolean down, View activeView)
	{
		View child = activeView;
		
		if (child == null)
		{
			child = adapter.getView(position, getScrapView(position), this);
		}
		
		ViewGroup.LayoutParams params = child.getLayoutParams();
		
		if (params == null)
		{
			params = generateDefaultLayoutParams();
		}
		
		onItemAdded(position, !down);
		
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - listPadding.left - listPadding.right, MeasureSpec.EXACTLY);
		int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		onMeasureChild(child, position, widthSpec, heightSpec);
		
		int left = getItemLeft(position);
		int top = down ? getItemBottom(position) : getItemTop(position) - child.getMeasuredHeight();
		
		if (activeView != null)
		{
			attachViewToParent(child, down ? -1 : 0, params);
		}
		else
		{
			addViewInLayout(child, down ? -1 : 0, params, true);
		}
		
		child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
	}
	
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	private void offsetChildren(int offset)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).offsetTopAndBottom(offset);
		}
	}
	
	private void addScrapView(View view, int position)
	{
		int type = position < itemCount ? adapter.getItemViewType(position) : -1;
		
		if (type >= 0 && type < scrapViews.length && !isFixedView(view))
		{
			scrapViews[type].add(view);
		}
	}
	
	private View getScrapView(int position)
	{
		int type = adapter.getItemViewType(position);
		
		if (type < 0 || type >= scrapViews.length || scrapViews[type].isEmpty())
		{
			return null;
		}
		
		return scrapViews[type].remove(scrapViews[type].size() - 1);
	}
	
	/**
	 * A row that left the list at one edge can go unless it is the last row of its column, whose
	 * edge the next row of that column is placed against.
	 */
	private boolean canRecycle(View child)
	{
		if (isFixedView(child))
		{
			return true;
		}
		
		for (int i = 0; i < getChildCount(); i++)
		{
			View other = getChildAt(i);
			
			if (other != child && other.getLeft() == child.getLeft() && !isFixedView(other))
			{
				return true;
			}
		}
		
		return false;
	}
	
	// ---- scrolling ----
	
	/**
	 * Moves the rows by deltaY (positive moves them down), lets go of the rows that left and fills
	 * the side that opened. Returns false when the list is at that end and nothing moved.
	 */
	protected boolean trackMotionScroll(int deltaY)
	{
		if (getChildCount() == 0)
		{
			return false;
		}
		
		int start = listPadding.top;
		int end = getHeight() - listPadding.bottom;
		
		if (deltaY > 0 && firstPosition == 0)
		{
			deltaY = Math.min(deltaY, Math.max(0, start - getMinTop()));
		}
		
		if (deltaY < 0 && getLastVisiblePosition() == itemCount - 1)
		{
			deltaY = Math.max(deltaY, Math.min(0, end - getMaxBottom()));
		}
		
		if (deltaY == 0)
		{
			return false;
		}
		
		offsetChildren(deltaY);
		
		if (deltaY < 0)
		{
			while (getChildCount() > 1 &&
				   getChildAt(0).getBottom() <= start &&
				   canRecycle(getChildAt(0)))
			{
				View child = getChildAt(0);
				removeViewInLayout(child);
				addScrapView(child, firstPosition);
				firstPosition++;
			}
			
			fillDown(getLastVisiblePosition() + 1);
			adjustChildViews(false);
		}
		else
		{
			while (getChildCount() > 1 &&
				   getChildAt(getChildCount() - 1).getTop() >= end &&
				   canRecycle(getChildAt(getChildCount() - 1)))
			{
				View child = getChildAt(getChildCount() - 1);
				removeViewInLayout(child);
				addScrapView(child, getLastVisiblePosition() + 1);
			}
			
			fillUp(firstPosition - 1);
			adjustChildViews(true);
		}
		
		invalidate();
		reportScroll();
		
		return true;
	}
	
	private void reportScroll()
	{
		if (scrollListener != null)
		{
			scrollListener.onScroll(this, firstPosition, getChildCount(), itemCount);
		}
	}
	
	private void setScrollState(int state)
	{
		if (state != scrollState)
		{
			scrollState = state;
			
			if (scrollListener != null)
			{
				scrollListener.onScrollStateChanged(this, state);
			}
		}
	}
	
	// The scroll extent, offset and range count rows, as a list without smooth scroll bars does.
	
	@Override
	protected int computeVerticalScrollExtent()
	{
		return scaleToColumns(getChildCount());
	}
	
	@Override
	protected int computeVerticalScrollOffset()
	{
		return scaleToColumns(firstPosition);
	}
	
	@Override
	protected int computeVerticalScrollRange()
	{
		return scaleToColumns(itemCount);
	}
	
	// ---- touch ----
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			downY = lastMotionY = ev.getY();
			
			// A tap during a fling takes the gesture; onTouchEvent stops the fling.
			if (!scroller.isFinished())
			{
				return true;
			}
			
			touchMode = TOUCH_DOWN;
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_DOWN && Math.abs(ev.getY() - downY) > touchSlop)
			{
				lastMotionY = ev.getY();
				startScroll();
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = TOUCH_REST;
			break;
		}
		
		return touchMode == TOUCH_SCROLL;
	}
	
	private void startScroll()
	{
		touchMode = TOUCH_SCROLL;
		setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		
		if (getParent() != null)
		{
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		
		velocityTracker.addMovement(ev);
		
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			downY = lastMotionY = ev.getY();
			
			if (!scroller.isFinished())
			{
				scroller.forceFinished(true);
				removeCallbacks(flingRunnable);
				startScroll();
			}
			else
			{
				touchMode = TOUCH_DOWN;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_DOWN && Math.abs(ev.getY() - downY) > touchSlop)
			{
				startScroll();
			}
			
			if (touchMode == TOUCH_SCROLL)
			{
				int deltaY = (int) (ev.getY() - lastMotionY);
				
				if (deltaY != 0)
				{
					trackMotionScroll(deltaY);
					lastMotionY += deltaY;
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:
			if (touchMode == TOUCH_DOWN)
			{
				clickRowAt((int) ev.getX(), (int) ev.getY());
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			}
			else if (touchMode == TOUCH_SCROLL)
			{
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				
				if (Math.abs(velocity) > minimumVelocity)
				{
					flingRunnable.start(velocity);
				}
				else
				{
					setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
				}
			}
			
			endTouch();
			break;
			
		case MotionEvent.ACTION_CANCEL:
			setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			endTouch();
			break;
		}
		
		return true;
	}
	
	private void endTouch()
	{
		touchMode = TOUCH_REST;
		velocityTracker.recycle();
		velocityTracker = null;
	}
	
	private void clickRowAt(int x, int y)
	{
		for (int i = getChildCount() - 1; i >= 0; i--)
		{
			View child = getChildAt(i);
			int position = firstPosition + i;
			
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom())
			{
				if (adapter.isEnabled(position))
				{
					performItemClick(child, position, adapter.getItemId(position));
				}
				return;
			}
		}
	}
	
	/**
	 * Scrolls on after a swipe until the velocity runs out or the list reaches an end.
	 */
	private class FlingRunnable implements Runnable
	{
		private int lastY;
		
		void start(int velocity)
		{
			lastY = 0;
			scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
			setScrollState(OnScrollListener.SCROLL_STATE_FLING);
			postOnAnimation(this);
		}
		
		@Override
		public void run()
		{
			if (scroller.isFinished())
			{
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
				return;
			}
			
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			boolean moved = trackMotionScroll(y - lastY);
			lastY = y;
			
			if (moved && !scroller.isFinished())
			{
				postOnAnimation(this);
			}
			else
			{
				scroller.forceFinished(true);
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			}
		}
	}
	
	/**
	 * The data adapter with the header views before its rows and the footer views after them. The
	 * header and footer rows have view type -2 (AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER), no
	 * item, and take no item clicks.
	 */
	private class FixedViewAdapter extends BaseAdapter
	{
		private int dataCount()
		{
			return dataAdapter == null ? 0 : dataAdapter.getCount();
		}
		
		private boolean isFixed(int position)
		{
			return position < headerViews.size() || position >= headerViews.size() + dataCount();
		}
		
		@Override
		public int getCount()
		{
			return headerViews.size() + dataCount() + footerViews.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return isFixed(position) ? null : dataAdapter.getItem(position - headerViews.size());
		}
		
		@Override
		public long getItemId(int position)
		{
			return isFixed(position) ? -1 : dataAdapter.getItemId(position - headerViews.size());
		}
		
		@Override
		public int getItemViewType(int position)
		{
			return isFixed(position) ? -2 : dataAdapter.getItemViewType(position - headerViews.size());
		}
		
		@Override
		public int getViewTypeCount()
		{
			return dataAdapter == null ? 1 : dataAdapter.getViewTypeCount();
		}
		
		@Override
		public boolean isEnabled(int position)
		{
			return !isFixed(position) && dataAdapter.isEnabled(position - headerViews.size());
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (position < headerViews.size())
			{
				return headerViews.get(position);
			}
			
			if (isFixed(position))
			{
				return footerViews.get(position - headerViews.size() - dataCount());
			}
			
			return dataAdapter.getView(position - headerViews.size(), convertView, parent);
		}
	}
}
