/*
 * Maps the checked radio button to babySex: boyRadio gives 0 and girlRadio gives 1. Any other id
 * leaves the value unchanged, so it stays at 0 until a choice is made.
 */
package com.obnovel.activity.register;

import android.widget.RadioGroup;

import com.obnovel.R;

final class SexCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final RegisterCompleteInfoActivity activity;

    SexCheckedListener(RegisterCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        int id = group.getCheckedRadioButtonId();

        if (id == R.id.boyRadio)
        {
            activity.babySex = 0;
        }
        else if (id == R.id.girlRadio)
        {
            activity.babySex = 1;
        }
    }
}
