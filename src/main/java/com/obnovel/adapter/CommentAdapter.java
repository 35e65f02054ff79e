/*
 * Shows a list of comment JSON objects, each with the commenter's avatar, a colored nickname
 * followed by the emoji-rendered text, an optional reply line naming the replied-to user, and a
 * relative time. setData swaps the backing list and addData appends to it, both followed by a
 * redraw. Tapping an avatar opens BabyShowRecordActivity through UserInfoClickListener, which
 * reads this adapter's context field.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.emoji.Emoji;
import com.obnovel.util.TimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class CommentAdapter
  extends BaseAdapter
{
  /**
   * Package-visible so UserInfoClickListener can start an activity from it.
   */
  Context context;
  private LayoutInflater inflater;
  private ArrayList items;
  
  public CommentAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
    this.items = new ArrayList();
  }
  
  // colored nickname, optional colored reply target, then the comment with emoji
  private void setCommentText(TextView paramTextView, String paramString1, String paramString2, String paramString3)
  {
    SpannableString localSpannableString1 = new SpannableString(paramString1);
    localSpannableString1.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.bright_red)), 0, paramString1.length(), 17);
    // setText replaces whatever a recycled row showed before; every later piece is appended after
    // the name.
    paramTextView.setText(localSpannableString1);
    // A null or empty reply target adds nothing, leaving the name, the colon and the content.
    if (!TextUtils.isEmpty(paramString2))
    {
      paramTextView.append(this.context.getResources().getString(R.string.replys));
      SpannableString localSpannableString2 = new SpannableString(paramString2);
      localSpannableString2.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.bright_red)), 0, paramString2.length(), 17);
      paramTextView.append(localSpannableString2);
    }
    // The full-width colon separates the name part from the comment body.
    paramTextView.append("：");
    paramTextView.append(Emoji.toSpanned(paramString3, this.context));
  }
  
  public final void addData(ArrayList paramArrayList)
  {
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
  
  public final void setData(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
    notifyDataSetChanged();
  }
  
  @Override
  public final int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    JSONObject localJSONObject = (JSONObject)this.items.get(paramInt);
    // Both objects may be absent; optJSONObject then gives null, which the branches below check
    // before use.
    JSONObject localJSONObject1 = localJSONObject.optJSONObject("userInfo");
    JSONObject localJSONObject2 = localJSONObject.optJSONObject("replyCommentUserInfo");
    CommentViewHolder localCommentViewHolder;
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.baby_show_comment_list_item, null);
      localCommentViewHolder = new CommentViewHolder(this);
      localCommentViewHolder.replyLabel = ((TextView)paramView.findViewById(R.id.reply_label));
      localCommentViewHolder.badge = ((ImageView)paramView.findViewById(R.id.badge));
      localCommentViewHolder.nicknameText = ((TextView)paramView.findViewById(R.id.content_text));
      localCommentViewHolder.replyText = ((TextView)paramView.findViewById(R.id.reply_text));
      localCommentViewHolder.timeText = ((TextView)paramView.findViewById(R.id.time_text));
      localCommentViewHolder.avatar = ((CircleImageView)paramView.findViewById(R.id.baby_show_details_user_portrait));
      paramView.setTag(localCommentViewHolder);
    }
    else
    {
      localCommentViewHolder = (CommentViewHolder)paramView.getTag();
    }
    // The reply label is hidden on every bind, so a recycled row never keeps it shown.
    localCommentViewHolder.replyLabel.setVisibility(View.GONE);
    ImageLoader localImageLoader = ImageLoader.getInstance();
    // Without userInfo the avatar load gets an empty URL.
    String str1 = localJSONObject1 != null ? localJSONObject1.optString("userPortraitUrl", "") : "";
    localImageLoader.displayImage(str1, localCommentViewHolder.avatar);
    // A non-empty reply-target object takes precedence: the nickname line and a separate reply
    // line naming that user are both shown.
    if ((localJSONObject2 != null) && (localJSONObject2.length() != 0))
    {
      localCommentViewHolder.replyText.setVisibility(View.VISIBLE);
      // Double quotes are stripped from the comment text, so say "hi" is shown as say hi.
      setCommentText(localCommentViewHolder.nicknameText, localJSONObject1 != null ? localJSONObject1.optString("userNickname", "") : "", "", localJSONObject.optString("commentContent", "").replaceAll("\"", ""));
      localCommentViewHolder.replyText.setText(new StringBuilder(String.valueOf(this.context.getString(R.string.reply))).append(localJSONObject2.optString("userNickname", "")).toString());
    }
    else if ((localJSONObject1 != null) && (localJSONObject1.length() != 0))
    {
      // With no reply target but a non-empty commenter object, only the nickname line is filled
      // and the reply line is hidden.
      localCommentViewHolder.replyText.setVisibility(View.GONE);
      setCommentText(localCommentViewHolder.nicknameText, localJSONObject1.optString("userNickname", ""), "", localJSONObject.optString("commentContent", "").replaceAll("\"", ""));
    }
    else
    {
      // With neither object present the text is cleared, so a recycled row shows nothing left
      // over.
      localCommentViewHolder.replyText.setVisibility(View.GONE);
      localCommentViewHolder.nicknameText.setText("");
    }
    localCommentViewHolder.timeText.setText(TimeFormatter.formatRelativeDate(localJSONObject.optString("commentTime", ""), context));
    // A new listener is set on each bind so the avatar tap carries this row's userInfo, not that
    // of the row the recycled view last showed.
    localCommentViewHolder.avatar.setOnClickListener(new UserInfoClickListener(this, localJSONObject1));
    return paramView;
  }
}
