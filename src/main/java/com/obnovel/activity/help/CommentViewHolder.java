/*
 * Holds one comment row's child views, so CommentListAdapter looks them up once per inflated row.
 * It is stored as the row's tag and reused when the row is recycled, and the adapter fills in the
 * fields.
 */
package com.obnovel.activity.help;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.MyGridView;

final class CommentViewHolder
{
  final CommentListAdapter adapter;
  CircleImageView avatarView;
  TextView nicknameView;
  TextView floorView;
  TextView identityView;
  ImageView badgeView;
  ImageView genderIcon;
  TextView contentView;
  TextView timeView;
  LinearLayout replyLayout;
  TextView replyContentView;
  TextView replyFloorView;
  MyGridView imageGrid;
  LinearLayout imageLayout;

  CommentViewHolder(CommentListAdapter parent)
  {
    this.adapter = parent;
  }
}
