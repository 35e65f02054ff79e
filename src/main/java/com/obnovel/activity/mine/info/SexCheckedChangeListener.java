/*
 * Mirrors the checked radio button into InfoEditActivity.babySex, giving 0 for the male button and
 * 1 for the female one.
 */
package com.obnovel.activity.mine.info;

import android.widget.RadioGroup;

import com.obnovel.R;

final class SexCheckedChangeListener
    implements RadioGroup.OnCheckedChangeListener
{
    final InfoEditActivity activity;

    SexCheckedChangeListener(InfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // The id is read back from the group. Any id other than the two radio buttons leaves
        // babySex unchanged.
        checkedId = group.getCheckedRadioButtonId();
        if (checkedId == R.id.male_radio)
        {
            activity.babySex = 0;
            return;
        }
        if (checkedId == R.id.female_radio)
        {
            activity.babySex = 1;
            return;
        } else
        {
            return;
        }
    }
}
