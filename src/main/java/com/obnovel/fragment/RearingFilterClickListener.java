/*
 * Toggles the sort-filter popup when the title's middle text is tapped. A tap while the popup
 * shows dismisses it; otherwise it drops down, anchored under the tapped view. Other view ids are
 * ignored.
 */
package com.obnovel.fragment;

import android.view.View;

import com.obnovel.R;

final class RearingFilterClickListener implements View.OnClickListener {
    final RearingFragment fragment;
    
    RearingFilterClickListener(final RearingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_mid_text:
                if (this.fragment.popupWindow.isShowing()) {
                    this.fragment.popupWindow.dismiss();
                }
                else {
                    this.fragment.popupWindow.showAsDropDown(v);
                }
                break;
        }
    }
}
