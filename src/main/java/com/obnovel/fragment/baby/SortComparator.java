package com.obnovel.fragment.baby;

import android.view.View;

/**
 * The retry button of the empty nearby list: the next location fix loads the list again.
 */
final class SortComparator implements View.OnClickListener {
    final FragmentNear fragment;
    
    SortComparator(FragmentNear fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.isFirstLoad = true;
    }
}
