package com.obnovel.activity.mine.info;

import android.widget.RadioGroup;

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
        if (i == 2131165474)
        {
            activity.babySex = 0;
            return;
        }
        if (i == 2131165475)
        {
            activity.babySex = 1;
            return;
        } else
        {
            return;
        }
    }
}
