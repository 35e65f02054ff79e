package com.obnovel.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * Stores the option picked in the baby show spinner in the activity.
 */
final class SpinnerSelectionListener implements OnItemSelectedListener {

	/** The activity. */
	final PersonalSettingsActivity activity;
	
	/**
	 * Instantiates a new spinner selection listener.
	 *
	 * @param p the activity
	 */
	SpinnerSelectionListener(final PersonalSettingsActivity p) {
		activity = p;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Set on every selection, including the one the spinner reports when it is first filled;
		// ResetFlagTask clears it again.
		activity.babyShowChanged = true;
		activity.babyShowSpinner.setSelection(position);
		// Only positions 0 to 2 are stored. Any other position leaves babyShow unchanged, but the
		// changed flag above is still set.
		switch (position) {
		case 0:
			activity.babyShow = 0;
			break;
		case 1:
			activity.babyShow = 1;
			break;
		case 2:
			activity.babyShow = 2;
			break;
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public void onNothingSelected(final AdapterView<?> parent) {

		
	}
}
