package com.obnovel.fragment.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.customWidget.xListView.XListViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiColumnListViewTest
{
	/** Rows of the given heights; counts the views it had to create. */
	static class RowAdapter extends BaseAdapter
	{
		final int[] heights;
		int created;
		
		RowAdapter(int... heights)
		{
			this.heights = heights;
		}
		
		public int getCount() { return heights.length; }
		public Object getItem(int position) { return "row" + position; }
		public long getItemId(int position) { return position; }
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			if (view == null)
			{
				view = new View(parent.getContext());
				created++;
			}
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[position]));
			view.setTag(position);
			return view;
		}
	}
	
	private static void layout(View list)
	{
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 600);
	}
	
	private static View rowAt(ViewGroup list, int position)
	{
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (Integer.valueOf(position).equals(list.getChildAt(i).getTag()))
			{
				return list.getChildAt(i);
			}
		}
		return null;
	}
	
	private static void touch(View list, int action, float y)
	{
		MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}
	
	@Test
	public void rowsFillTheLowestColumnAndKeepItWhenScrolledBack()
	{
		Context context = RuntimeEnvironment.getApplication();
		MultiColumnListView list = new MultiColumnListView(context);
		int[] heights = new int[40];
		java.util.Arrays.fill(heights, 100);
		heights[1] = 300;
		RowAdapter adapter = new RowAdapter(heights);
		list.setAdapter(adapter);
		layout(list);
		
		// Two columns of 200: rows 0 and 1 open them, then each row goes under the lower column,
		// the left one on a tie.
		int[][] expected = {{0, 0}, {200, 0}, {0, 100}, {0, 200}, {0, 300}, {200, 300}};
		for (int position = 0; position < expected.length; position++)
		{
			View row = rowAt(list, position);
			assertEquals("left of row " + position, expected[position][0], row.getLeft());
			assertEquals("top of row " + position, expected[position][1], row.getTop());
		}
		
		// Scrolled far down, the rows that left are handed back to the adapter instead of new ones.
		for (int i = 0; i < 30; i++)
		{
			list.trackMotionScroll(-50);
		}
		assertTrue(list.getFirstVisiblePosition() > 5);
		assertTrue(list.getChildCount() < 20);
		assertTrue("views created: " + adapter.created, adapter.created < 25);
		
		// Back at the top, every row is in its column again.
		while (list.trackMotionScroll(50))
		{
		}
		assertEquals(0, list.getFirstVisiblePosition());
		for (int position = 0; position < expected.length; position++)
		{
			assertEquals("left of row " + position, expected[position][0], rowAt(list, position).getLeft());
			assertEquals("top of row " + position, expected[position][1], rowAt(list, position).getTop());
		}
	}
	
	@Test
	public void xListViewRefreshesOnlyWhenPulledPastItsHeaderAndCountsTheHeaderInPositions()
	{
		Context context = RuntimeEnvironment.getApplication();
		XListView list = new XListView(context);
		list.setAdapter(new RowAdapter(100, 100, 100));
		final int[] refreshes = {0};
		list.setXListViewListener(new XListViewListener()
		{
			public void onRefresh() { refreshes[0]++; }
			public void onLoadMore() { }
		});
		final int[] clicked = {-1};
		final Object[] item = {null};
		list.setOnItemClickListener(new ItemClickListener()
		{
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id)
			{
				clicked[0] = position;
				item[0] = parent.getItemAtPosition(position);
			}
		});
		layout(list);
		layout(list);
		
		// A short pull (60 px shows 33 px of the header) springs back without a refresh.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 40);
		touch(list, MotionEvent.ACTION_MOVE, 70);
		touch(list, MotionEvent.ACTION_UP, 70);
		layout(list);
		assertEquals(0, refreshes[0]);
		
		// A long pull refreshes, and the rows stay where they belong once it is stopped.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		for (int y = 40; y <= 400; y += 30)
		{
			touch(list, MotionEvent.ACTION_MOVE, y);
			layout(list);
		}
		touch(list, MotionEvent.ACTION_UP, 400);
		assertEquals(1, refreshes[0]);
		list.stopRefresh();
		layout(list);
		
		// The first data row is position 1 behind the header, and a tap on it reports that.
		View first = rowAt(list, 0);
		assertEquals(0, first.getTop());
		touch(list, MotionEvent.ACTION_DOWN, 50);
		touch(list, MotionEvent.ACTION_UP, 50);
		assertEquals(1, clicked[0]);
		assertEquals("row0", item[0]);
	}
}
