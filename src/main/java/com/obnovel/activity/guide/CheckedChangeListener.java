/*
 * Maps the two baby radio buttons onto the activity's selectedSex field: baby_1 gives 0 and baby_2
 * gives 1.
 */
package com.obnovel.activity.guide;

import android.widget.RadioGroup;

import com.obnovel.R;

final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final InitializationInfoActivity activity;

    CheckedChangeListener(InitializationInfoActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than the checkedId argument. Any other id,
        // including -1 when nothing is checked, leaves selectedSex unchanged.
        int radioButtonId = group.getCheckedRadioButtonId();
        if (radioButtonId == R.id.baby_1) {
            activity.selectedSex = 0;
            return;
        } else if (radioButtonId == R.id.baby_2) {
            activity.selectedSex = 1;
            return;
        }
    }
}
