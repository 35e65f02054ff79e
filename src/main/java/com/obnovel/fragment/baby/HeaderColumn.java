package com.obnovel.fragment.baby;

/**
 * The full-width column of the header and footer views. A header going in above the rows ends at
 * the highest column top, and a footer going in below them starts at the lowest column bottom.
 */
public class HeaderColumn extends Column
{
	public HeaderColumn(MultiColumnListView list)
	{
		super(list, Integer.MAX_VALUE);
	}
	
	@Override
	public int getTop()
	{
		return list.getMinTop();
	}
	
	@Override
	public int getBottom()
	{
		return list.getMaxBottom();
	}
}
