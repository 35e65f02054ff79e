/*
 * Caches one comment row's child views, filled in by CommentAdapter when the row is inflated and
 * read back from the row's tag on reuse.
 */
package com.obnovel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.customWidget.CircleImageView;

final class CommentViewHolder
{
  CircleImageView avatar;
  ImageView badge;
  TextView nicknameText;
  TextView replyText;
  TextView timeText;
  TextView replyLabel;
  final CommentAdapter adapter;
  
  CommentViewHolder(CommentAdapter paramCommentAdapter)
  {
    this.adapter = paramCommentAdapter;
  }
}
