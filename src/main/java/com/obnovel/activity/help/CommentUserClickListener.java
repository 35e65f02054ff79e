/*
 * Opens BabyShowRecordActivity for a comment author when the avatar is tapped, passing the
 * author's userInfo JSON as a string extra under "userInfo". CommentListAdapter creates one per
 * bound row and supplies its context.
 */
package com.obnovel.activity.help;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class CommentUserClickListener implements View.OnClickListener
{
  final CommentListAdapter adapter;
  private final JSONObject userInfo;

  CommentUserClickListener(CommentListAdapter parent, JSONObject userInfo)
  {
    this.adapter = parent;
    this.userInfo = userInfo;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(this.adapter.context, BabyShowRecordActivity.class);
    intent.putExtra("userInfo", this.userInfo.toString());
    this.adapter.context.startActivity(intent);
  }
}
