/*
 * Reacts to the attribute spinner: position 0, the first entry of attributeNames, shows both baby
 * detail views and sets babyState to 1. Any other position hides them and sets babyState to 2. The
 * position itself is stored as attribute.
 */
package com.obnovel.activity.register;

import android.view.View;
import android.widget.AdapterView;

final class AttributeSelectedListener implements AdapterView.OnItemSelectedListener
{
    final RegisterCompleteInfoActivity activity;

    AttributeSelectedListener(RegisterCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        if (position == 0)
        {
            activity.babyState = 1;
            activity.babyDetailsView.setVisibility(View.VISIBLE);
            activity.babyDetailsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.babyState = 2;
            activity.babyDetailsView.setVisibility(View.GONE);
            activity.babyDetailsLayout.setVisibility(View.GONE);
        }

        // Submit validation checks the baby fields only while this is 0.
        activity.attribute = position;
        activity.attributeSpinner.setSelection(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
