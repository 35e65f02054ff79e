package com.obnovel.activity.mine.info;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the baby fields only for option 0 and records the chosen index as userAttribute. That
 * value decides what validation checks and what submit sends.
 */
final class AttributeItemSelectedListener
    implements AdapterView.OnItemSelectedListener
{
    final InfoEditActivity activity;

    AttributeItemSelectedListener(InfoEditActivity infoeditactivity)
    {
        activity = infoeditactivity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        if (i == 0)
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
        activity.userAttribute = i;
        activity.attributeSpinner.setSelection(i);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
