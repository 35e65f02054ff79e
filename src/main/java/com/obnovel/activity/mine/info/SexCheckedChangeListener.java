package com.obnovel.activity.mine.info;

import android.widget.RadioGroup;

import com.obnovel.R;

/**
 * Maps the male button to babySex 0 and the female button to 1. babySex keeps its value when
 * neither button is checked.
 */
final class SexCheckedChangeListener
    implements RadioGroup.OnCheckedChangeListener
{
    final InfoEditActivity activity;

    SexCheckedChangeListener(InfoEditActivity infoeditactivity)
    {
        activity = infoeditactivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        i = radiogroup.getCheckedRadioButtonId();
        if (i == R.id.male_radio)
        {
            activity.babySex = 0;
            return;
        }
        if (i == R.id.female_radio)
        {
            activity.babySex = 1;
            return;
        } else
        {
            return;
        }
    }
}
