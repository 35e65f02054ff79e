/*
 * Binds a list of comment JSON objects to rows of help_topic_comment_row. setItems swaps in a new
 * list and triggers a redraw. getView casts each entry to JSONObject, reads the author from its
 * userInfo object, and fills a CommentViewHolder kept on the row's tag, so recycled rows skip the
 * view lookups. Each bind sets the visibility of every optional part (badge, gender icon, content,
 * quoted reply, image grid) both ways, because a recycled row still shows what the previous
 * comment left. Avatar taps go through CommentUserClickListener, and image tiles through a fresh
 * BabyShowGridAdapter.
 */
package com.obnovel.activity.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.adapter.BabyShowGridAdapter;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.emoji.Emoji;
import com.obnovel.util.AgeFormatter;
import com.obnovel.util.TimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommentListAdapter extends BaseAdapter
{
  /**
   * Package-private so CommentUserClickListener can start activities from it.
   */
  Context context;

  /**
   * Raw list. getView expects every element to be a JSONObject and throws ClassCastException
   * otherwise.
   */
  private ArrayList items;

  private LayoutInflater inflater;

  public CommentListAdapter(Context c)
  {
    this.context = c;
    this.inflater = LayoutInflater.from(this.context);
    this.items = new ArrayList();
  }

  public void setItems(ArrayList items)
  {
    // The caller's list is stored by reference, so later changes to it by the caller show only
    // after another notifyDataSetChanged.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public boolean isEnabled(int position)
  {
    return true;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The row id is just the position, so ids do not follow an item across setItems.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    CommentViewHolder holder;
    JSONObject itemInfo = (JSONObject) items.get(position);
    JSONObject userInfo = itemInfo.optJSONObject("userInfo");
    // A missing or empty array leaves its URL list empty, and the same holds for the HD array
    // below.
    JSONArray imageUrls = itemInfo.optJSONArray("commentImageUrlList");
    ArrayList commentImageUrls = new ArrayList();

    if ((imageUrls != null) && (imageUrls.length() != 0))
    {
      for (int i = 0; i < imageUrls.length(); i++)
      {
        String imageUrl = imageUrls.optString(i);
        commentImageUrls.add(imageUrl);
      }
    }

    // The HD list is only passed along with the regular list. It never decides whether the grid
    // shows.
    JSONArray hdImageUrls = itemInfo.optJSONArray("commentImageUrlListHD");
    ArrayList hdCommentImageUrls = new ArrayList();

    if ((hdImageUrls != null) && (hdImageUrls.length() != 0))
    {
      for (int i = 0; i < hdImageUrls.length(); i++)
      {
        String imageUrl = hdImageUrls.optString(i);
        hdCommentImageUrls.add(imageUrl);
      }
    }

    JSONObject replyComment = itemInfo.optJSONObject("replyComment");

    // With no recycled row, the layout is inflated once and every child view is looked up and kept
    // on the holder tag.
    if (convertView == null)
    {
      convertView = inflater.inflate(R.layout.help_topic_comment_row, null);
      holder = new CommentViewHolder(this);

      holder.avatarView = ((CircleImageView) convertView.findViewById(R.id.author_avatar));
      holder.nicknameView = ((TextView) convertView.findViewById(R.id.author_nickname));
      holder.floorView = ((TextView) convertView.findViewById(R.id.comment_floor));
      holder.identityView = ((TextView) convertView.findViewById(R.id.author_identity));
      holder.badgeView = ((ImageView) convertView.findViewById(R.id.level_badge));

      holder.genderIcon = ((ImageView) convertView.findViewById(R.id.baby_gender_icon));
      holder.contentView = ((TextView) convertView.findViewById(R.id.comment_content));
      holder.timeView = ((TextView) convertView.findViewById(R.id.comment_time));
      holder.replyLayout = ((LinearLayout) convertView.findViewById(R.id.reply_content_layout));
      holder.replyContentView = ((TextView) convertView.findViewById(R.id.reply_content));
      holder.replyFloorView = ((TextView) convertView.findViewById(R.id.reply_floor));
      holder.imageGrid = ((MyGridView) convertView.findViewById(R.id.image_grid));
      holder.imageLayout = ((LinearLayout) convertView.findViewById(R.id.image_layout));

      convertView.setTag(holder);
    }
    else
    {
      holder = (CommentViewHolder) convertView.getTag();
    }

    ImageLoader.getInstance().displayImage(userInfo.optString("userPortraitUrl", ""), holder.avatarView);
    // A new listener per bind captures this row's userInfo, so a recycled avatar never opens the
    // previous row's user.
    holder.avatarView.setOnClickListener(new CommentUserClickListener(this, userInfo));

    holder.nicknameView.setText(userInfo.optString("userNickname", ""));

    int userType = userInfo.optInt("userType", 0);

    // userType 4 shows the bronze badge and 5 the VIP badge. Any other value, including the
    // default 0, hides it.
    if (userType == 4)
    {
      holder.badgeView.setVisibility(View.VISIBLE);
      holder.badgeView.setImageResource(R.drawable.badge_bronze);
    }
    else if (userType == 5)
    {
      holder.badgeView.setVisibility(View.VISIBLE);
      holder.badgeView.setImageResource(R.drawable.badge_vip);
    }
    else
    {
      holder.badgeView.setVisibility(View.GONE);
    }

    // A missing replyCommentFloor leaves just the "楼" suffix.
    String floorText = itemInfo.optString("replyCommentFloor", "") + "楼";
    holder.floorView.setText(floorText);

    // The default of 3 sends a missing userAttribute to the "other" role text. Value 0 shows the
    // baby's nickname, then AgeFormatter's age text and a gender icon. Values 1 and 2 show the
    // father and mother roles.
    int userAttribute = userInfo.optInt("userAttribute", 3);

    if (userAttribute == 0)
    {
      holder.genderIcon.setVisibility(View.VISIBLE);
      holder.identityView.setText(userInfo.optString("babyNickname", "") + AgeFormatter.formatAge(userInfo.optString("babyBirthday", "")));

      // babySex 0, or a missing babySex, gives the male icon. Every other value gives the female
      // icon.
      int gender = userInfo.optInt("babySex", 0);

      if (gender == 0)
      {
        holder.genderIcon.setBackgroundResource(R.drawable.baby_male_icon);
      }
      else
      {
        holder.genderIcon.setBackgroundResource(R.drawable.baby_female_icon);
      }
    }
    else
    {
      holder.genderIcon.setVisibility(View.GONE);

      if (userAttribute == 1)
      {
        holder.identityView.setText(context.getString(R.string.role_father));
      }
      else if (userAttribute == 2)
      {
        holder.identityView.setText(context.getString(R.string.role_mother));
      }
      else
      {
        holder.identityView.setText(context.getString(R.string.role_other));
      }
    }

    holder.timeView.setText(TimeFormatter.formatRelativeDate(itemInfo.optString("commentTime", ""), context));

    // Blank or missing text hides the content view. Otherwise double quotes are stripped, because
    // replaceAll takes a regex and a lone quote matches itself, and emoji tags become spans.
    if (TextUtils.isEmpty(itemInfo.optString("commentContent", "")))
    {
      holder.contentView.setVisibility(View.GONE);
    }
    else
    {
      holder.contentView.setVisibility(View.VISIBLE);
      holder.contentView.setText(Emoji.toSpanned(itemInfo.optString("commentContent", "").replaceAll("\"", ""), context));
    }

    // A missing or empty replyComment hides the quote. Example:
    // {"commentUser":"A","commentContent":"\"hi\"","commentFloor":"3"} shows A:hi with 3楼.
    if ((replyComment == null) || (replyComment.length() == 0))
    {
      holder.replyLayout.setVisibility(View.GONE);
    }
    else
    {
      holder.replyLayout.setVisibility(View.VISIBLE);
      String content = replyComment.optString("commentUser", "") + ":" + replyComment.optString("commentContent", "").replaceAll("\"", "");
      holder.replyContentView.setText(Emoji.toSpanned(content, context));
      holder.replyFloorView.setText(replyComment.optString("commentFloor", "") + "楼");
    }

    // The grid appears only when the regular URL list has entries. Each bind builds a new
    // BabyShowGridAdapter, attaches it, then hands over both URL lists.
    if (commentImageUrls.size() != 0)
    {
      holder.imageGrid.setVisibility(View.VISIBLE);
      BabyShowGridAdapter adapter = new BabyShowGridAdapter(context);
      holder.imageGrid.setAdapter(adapter);
      adapter.setImageUrls(commentImageUrls);
      adapter.setHdImageUrls(hdCommentImageUrls);
    }
    else
    {
      holder.imageGrid.setVisibility(View.GONE);
    }

    return convertView;
  }
}
