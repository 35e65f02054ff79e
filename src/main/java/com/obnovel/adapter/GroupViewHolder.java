/*
 * Caches the header name and arrow views of one theme group row for reuse by
 * ExpandableThemeAdapter.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    private final ExpandableThemeAdapter owner;
    TextView nameText;
    ImageView arrowImage;

    GroupViewHolder(ExpandableThemeAdapter owner) {
        this.owner = owner;
    }
}
