package com.obnovel.fragment.baby;

import android.view.View;

/**
 * Told when a row of a PLA_AdapterView is tapped. The position counts the header rows.
 */
public interface ItemClickListener
{
	void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
}
