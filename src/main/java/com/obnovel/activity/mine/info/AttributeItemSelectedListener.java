/*
 * Keeps InfoEditActivity's attribute state in step with the spinner. Position 0 shows the baby
 * views and any other position hides them.
 */
package com.obnovel.activity.mine.info;

import android.view.View;
import android.widget.AdapterView;

final class AttributeItemSelectedListener
    implements AdapterView.OnItemSelectedListener
{
    final InfoEditActivity activity;

    AttributeItemSelectedListener(InfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Position 0 is the only one that shows the baby views; submitUserInfo and validateInput
        // likewise treat attribute 0 as the only one with baby data.
        if (position == 0)
        {
            activity.babyFormMode = 1;
            activity.babyInfoView.setVisibility(View.VISIBLE);
            activity.babyLayout.setVisibility(View.VISIBLE);
        } else
        {
            activity.babyFormMode = 2;
            activity.babyInfoView.setVisibility(View.GONE);
            activity.babyLayout.setVisibility(View.GONE);
        }
        // submitUserInfo sends this value as userAttribute.
        activity.userAttribute = position;
        activity.attributeSpinner.setSelection(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
