package com.obnovel.fragment;

import com.obnovel.customWidget.elasticScrollView.OnRefreshListener;

/**
 * Pull-to-refresh for the rearing list.
 */
final class RearingRefreshListener implements OnRefreshListener {
    final RearingFragment fragment;
    
    RearingRefreshListener(final RearingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRefresh() {
        // The loading flag stops a second pull from starting an overlapping load. RearingHandler
        // clears it when the current load's result arrives.
        if (!this.fragment.loading) {
            this.fragment.loading = true;
            this.fragment.loadSort(this.fragment.sortId);
        }
    }
}
