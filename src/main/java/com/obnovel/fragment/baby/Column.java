package com.obnovel.fragment.baby;

import android.view.View;

/**
 * One column of a MultiColumnListView. Its rows are the children whose left edge is the column's
 * left edge. Header and footer views span every column, so they count in each column's top and
 * bottom.
 */
public class Column
{
	final MultiColumnListView list;
	
	private int index;
	
	int columnWidth;
	int columnLeft;
	
	// The edges used while the column has no rows, set by save() and clear().
	private int savedTop;
	private int savedBottom;
	
	public Column(MultiColumnListView list, int index)
	{
		this.list = list;
		this.index = index;
	}
	
	public int getColumnWidth()
	{
		return columnWidth;
	}
	
	public int getColumnLeft()
	{
		return columnLeft;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	private boolean isInColumn(View child)
	{
		return child.getLeft() == columnLeft || list.isFixedView(child);
	}
	
	/**
	 * The highest top of the column's rows, or the saved top when it has none.
	 */
	public int getTop()
	{
		int top = Integer.MAX_VALUE;
		
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View child = list.getChildAt(i);
			
			if (isInColumn(child) && child.getTop() < top)
			{
				top = child.getTop();
			}
		}
		
		return top == Integer.MAX_VALUE ? savedTop : top;
	}
	
	/**
	 * The lowest bottom of the column's rows, or the saved bottom when it has none.
	 */
	public int getBottom()
	{
		int bottom = Integer.MIN_VALUE;
		
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View child = list.getChildAt(i);
			
			if (isInColumn(child) && child.getBottom() > bottom)
			{
				bottom = child.getBottom();
			}
		}
		
		return bottom == Integer.MIN_VALUE ? savedBottom : bottom;
	}
	
	/**
	 * Moves the column's own rows, not the header and footer views that it shares.
	 */
	public void offsetTopAndBottom(int offset)
	{
		if (offset == 0)
		{
			return;
		}
		
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View child = list.getChildAt(i);
			
			if (child.getLeft() == columnLeft && !list.isFixedView(child))
			{
				child.offsetTopAndBottom(offset);
			}
		}
		
		savedTop += offset;
		savedBottom += offset;
	}
	
	/**
	 * Remembers the column's top before its rows are laid out again, so that the first row put
	 * back into it starts where its first row was.
	 */
	public void save()
	{
		savedTop = getTop();
		savedBottom = savedTop;
	}
	
	/**
	 * Puts an empty column back at the top of the list.
	 */
	public void clear()
	{
		savedTop = list.listPadding.top;
		savedBottom = list.listPadding.top;
	}
}
