package com.obnovel.fragment.baby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose rows come from an adapter. Positions are the adapter's positions, so with a
 * header row in front of the data the first data row is position 1.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ViewGroup
{
	private ItemClickListener itemClickListener;
	
	public PLA_AdapterView(Context context)
	{
		super(context);
	}
	
	public PLA_AdapterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public abstract T getAdapter();
	
	public abstract void setAdapter(T adapter);
	
	/**
	 * The adapter's item at the position, or null without an adapter or for a negative position.
	 */
	public Object getItemAtPosition(int position)
	{
		T adapter = getAdapter();
		
		if (adapter == null || position < 0)
		{
			return null;
		}
		
		return adapter.getItem(position);
	}
	
	public void setOnItemClickListener(ItemClickListener listener)
	{
		itemClickListener = listener;
	}
	
	/**
	 * Hands a tap on a row to the click listener. Returns false when there is none.
	 */
	public boolean performItemClick(View view, int position, long id)
	{
		if (itemClickListener == null)
		{
			return false;
		}
		
		playSoundEffect(android.view.SoundEffectConstants.CLICK);
		itemClickListener.onItemClick(this, view, position, id);
		
		return true;
	}
}
