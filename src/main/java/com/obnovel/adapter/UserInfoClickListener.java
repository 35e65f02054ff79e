/*
 * Opens BabyShowRecordActivity when a comment avatar is tapped, passing the tapped row's userInfo
 * JSON, serialized to a string, under the userInfo extra.
 */
package com.obnovel.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovel.activity.baby.BabyShowRecordActivity;

import org.json.JSONObject;

final class UserInfoClickListener
  implements View.OnClickListener
{
  final CommentAdapter adapter;
  private final JSONObject userInfo;
  
  UserInfoClickListener(CommentAdapter paramCommentAdapter, JSONObject paramJSONObject)
  {
    this.adapter = paramCommentAdapter;
    this.userInfo = paramJSONObject;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The activity is started from the context that CommentAdapter was built with.
    Intent localIntent = new Intent(this.adapter.context, BabyShowRecordActivity.class);
    localIntent.putExtra("userInfo", this.userInfo.toString());
    this.adapter.context.startActivity(localIntent);
  }
}
