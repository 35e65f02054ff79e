/*
 * Holds the views of one theme row so ExpandableThemeAdapter can refill a recycled row without
 * looking its children up again.
 */
package com.obnovel.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder {
    private final ExpandableThemeAdapter owner;
    ImageView themeImage;
    TextView nameText;
    TextView memberCountText;
    TextView topicCountText;
    Button joinButton;

    ChildViewHolder(ExpandableThemeAdapter owner) {
        this.owner = owner;
    }
}
