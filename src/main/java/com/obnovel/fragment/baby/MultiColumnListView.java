/*
 * Lays out a staggered multi-column list on top of PLA_ListView. Each non-header item is given a
 * column once, and that column index is kept per position. The overrides here answer each item's
 * left, top, bottom and width from that choice. The column count and side padding come from the
 * PinterestLikeAdapterView attributes and the window's shape when the view is built, and widths
 * are worked out in onMeasure. Rows with view type -2 go in a separate full-width header column.
 */
package com.obnovel.fragment.baby;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import com.obnovel.R;

public class MultiColumnListView extends PLA_ListView
{
	private int columnCount = 2;
	private int columnWidth;

	private Column[] columns = null;
	private Column headerColumn = null;
	
	/**
	 * Maps adapter position to column index, so an item added again goes back into the same
	 * column.
	 */
	private SparseIntArray columnIndexByPosition = new SparseIntArray();
	
	private int columnPaddingLeft = 0;
	private int columnPaddingRight = 0;
	
	private Rect windowFrame = new Rect();
	
	public MultiColumnListView(Context context)
	{
		super(context);
		
		readAttributes(null);
	}
	
	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		readAttributes(attrs);
	}

    public MultiColumnListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
    	// The window's visible frame decides orientation: a frame wider than it is tall counts as
    	// landscape.
    	getWindowVisibleDisplayFrame(windowFrame);
    	
    	if (attrs == null)
    	{
    		columnCount = 2;
    	}
    	else
    	{
	    	TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PinterestLikeAdapterView);
	    	
	    	// Attribute 1 is the landscape column count (default 3) and attribute 0 the portrait
	    	// count (default 2). A value of -1 defers to the next choice, so a landscape window
	    	// with landscape -1 uses the portrait count, and both at -1 give 2.
	    	int landscape = a.getInteger(1, 3);
	    	int portrait = a.getInteger(0, 2);
	
	    	if (windowFrame.width() > windowFrame.height() &&
	    		landscape != -1)
	    	{
	    		columnCount = landscape;
	    	}
	    	else
	    	if (portrait != -1)
	    	{
	    		columnCount = portrait;
	    	}
	    	else
	    	{
	    		columnCount = 2;
	    	}
	    	
	    	// Attributes 2 and 3 are the left and right padding around the columns, in pixels,
	    	// default 0.
	    	columnPaddingLeft = a.getDimensionPixelSize(2, 0);
	    	columnPaddingRight = a.getDimensionPixelSize(3, 0);
	    	
	    	a.recycle();
    	}
    	
    	columns = new Column[columnCount];
    	
    	for (int i = 0; i < columnCount; i++)
    	{
    		columns[i] = new Column(this, i);
    	}
    	
    	// Header rows get their own column, which onMeasure places and sizes to span the full
    	// width.
    	headerColumn = new HeaderColumn(this);
    }
    
    private boolean isHeaderItem(int item)
    {
    	// -2 is the value Android's AdapterView uses as the view type of header and footer rows.
    	if (adapter.getItemViewType(item) == -2)
    	{
    		return true;
    	}
		
		return false;
    }
	
	@Override
	protected void onMeasureChild(View child, int position, int width, int height)
	{
		if (isFixedView(child))
		{
			child.measure(width, height);
		}
		else
		{
			// Column items are measured at exactly their column's width, and a position with no
			// column yet gets width 0. The size bits and the EXACTLY mode bits don't overlap, so
			// OR-ing them forms the measure spec.
			width = columnIndexByPosition.get(position, -1) == -1 ? 0 : columns[columnIndexByPosition.get(position)].getColumnWidth();
			width |= MeasureSpec.EXACTLY;
			
			child.measure(width, height);
		}
	}
	
	@Override
	protected int scaleToColumns(int itemPosition)
	{
		// Turns a position into a row number: with 2 columns, position 7 is row 3.
		return itemPosition / columnCount;
	}
	
	@Override
	protected void onItemAdded(int itemPosition, boolean incremental)
	{
		super.onItemAdded(itemPosition, incremental);
		
		if (isHeaderItem(itemPosition))
		{
			return;
		}
		
		Column fillerColumn = null;
		
		// A position seen before keeps its recorded column.
		int columnIndex = columnIndexByPosition.get(itemPosition, -1);
		
		if (columnIndex != -1)
		{
			fillerColumn = columns[columnIndex];
		}
		else
		{
			// The first columnCount items after the headers fill the columns left to right: with 2
			// columns and 1 header, position 1 goes to column 0 and position 2 to column 1.
			int pos = itemPosition - getHeaderViewsCount();
			
			pos = Math.max(0, pos);
			pos = Math.max(0, pos);
			
			if (pos < columnCount)
			{
				fillerColumn = columns[pos];
			}
			else
			{
				// After that, a row added above the others (incremental) picks the column with the
				// smallest top, and a row added below them the column with the smallest bottom. On a
				// tie the leftmost column wins.
				if (incremental)
				{			
					fillerColumn = columns[0];
					
					for (Column col: columns)
					{
						if (fillerColumn.getTop() <= col.getTop())
						{
							// pass
						}
						else
						{
							fillerColumn = col;
						}
					}
				}
				else
				{
					fillerColumn = columns[0];
					
					for (Column col: columns)
					{
						if (fillerColumn.getBottom() <= col.getBottom())
						{
							// pass
						}
						else
						{
							fillerColumn = col;
						}
					}
				}				
			}
		}

		// Records the choice; for a position already recorded, it writes the same index again.
		columnIndexByPosition.append(itemPosition, fillerColumn.getIndex());
	}
	
	@Override
	protected void adjustChildViews(boolean incremental)
	{
		int childCount = getVisibleChildCount();
		
		// When a full relayout has nothing visible, each column is shifted so its bottom matches
		// column 0's: bottoms of 500 and 420 move the second column down by 80.
		if (incremental == false &&
			childCount == 0)
		{
			int bottom = columns[0].getBottom();
			
			for (Column col: columns)
			{
				int i = bottom - col.getBottom();
				col.offsetTopAndBottom(i);
			}
		}
		
		super.adjustChildViews(incremental);
	}

	@Override
	protected int getItemLeft(int itemPosition)
	{
		// A position with no column yet gets left 0.
		int width = 0;
		
		if (isHeaderItem(itemPosition))
		{
			width = headerColumn.getColumnLeft();
		}
		else
		{
			int columnIndex = columnIndexByPosition.get(itemPosition, -1);
			if (columnIndex != -1)
			{
				width = columns[columnIndex].getColumnLeft();
			}
		}
		
		return width;
	}
	
	@Override
	protected int getItemBottom(int position)
	{
		// An item with no column yet falls back to the largest column bottom, just as getItemTop
		// below falls back to the smallest top.
		int bottom = getMaxBottom();
		
		if (isHeaderItem(position))
		{
			bottom = headerColumn.getBottom();
		}
		else
		{
			int columnIndex = columnIndexByPosition.get(position, -1);
			
			if (columnIndex != -1)
			{
				bottom = columns[columnIndex].getBottom();
			}
		}
		
		return bottom;
	}
	
	@Override
	protected void onSyncStart()
	{
		// Each column's state is saved when a sync starts and cleared when it ends.
		for (Column column: columns)
		{
			column.save();
		}
	}

	@Override
	protected void onSyncFinish()
	{
		for (Column column: columns)
		{
			column.clear();
		}
	}

	@Override
	protected int getItemTop(int itemPosition)
	{
		int top = getMinTop();
		
		if (isHeaderItem(itemPosition))
		{
			top = headerColumn.getTop();
		}
		else
		{
			int columnIndex = columnIndexByPosition.get(itemPosition, -1);
			
			if (columnIndex != -1)
			{
				top = columns[columnIndex].getTop();
			}
		}
		
		return top;
	}

	@Override
	protected int getMinTop()
	{
		// Scans all columns for the smallest top, so tops of 10 and 40 give 10; the next three
		// methods do the same for the largest bottom, the largest top and the smallest bottom.
		int top = Integer.MAX_VALUE;
		
		for (Column column: columns)
		{
			int value = column.getTop();
			
			if (top <= value)
			{
				// pass
			}
			else
			{
				top = value;
			}
		}
		
		return top;
	}

	@Override
	protected int getMaxBottom()
	{
		int bottom = Integer.MIN_VALUE;
		
		for (Column column: columns)
		{
			int value = column.getBottom();
			
			if (bottom >= value)
			{
				// pass
			}
			else
			{
				bottom = value;
			}
		}
		
		return bottom;
	}
	
	@Override
	protected int getMaxTop()
	{
		int top = Integer.MIN_VALUE;
		
		for (Column column: columns)
		{
			int value = column.getTop();
			
			if (top >= value)
			{
				// pass
			}
			else
			{
				top = value;
			}
		}
		
		return top;
	}
	
	@Override
	protected int getMinBottom()
	{
		int bottom = Integer.MAX_VALUE;
		
		for (Column column: columns)
		{
			int value = column.getBottom();
			
			if (bottom <= value)
			{
				// pass
			}
			else
			{
				bottom = value;
			}
		}
		
		return bottom;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Splits the width left after both paddings evenly and drops the remainder: width 720,
		// list padding 0 and column padding 10 on each side give (720 - 20) / 2 = 350, so column 1
		// starts at 10 + 350 = 360.
		columnWidth = (getMeasuredWidth() - listPadding.left - listPadding.right - columnPaddingLeft - columnPaddingRight) / columnCount;
		
		for (int index = 0; index < columnCount; index++)
		{
			columns[index].columnWidth = columnWidth;
			columns[index].columnLeft = listPadding.left + columnPaddingLeft + (columnWidth * index);
		}
		
		headerColumn.columnLeft = listPadding.left;
		headerColumn.columnWidth = getMeasuredWidth();
	}
}
