/*
 * Shows a comment thread in which each JSONObject comment becomes a comment_item_new row. A row
 * holds an avatar, the author name in colour followed by the emoji-rendered text, an optional
 * reply-to line and a relative timestamp. setComments swaps in the list. getView reuses rows
 * through BabyShowCommentViewHolder and hands the text to setCommentText. Each avatar gets a
 * CommentAvatarClickListener bound to that row's userInfo object.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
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

public final class BabyShowCommentAdapter extends BaseAdapter {
    private ArrayList comments;
    private LayoutInflater inflater;
    /**
     * Package-visible so CommentAvatarClickListener can start activities from it.
     */
    Context context;

    public BabyShowCommentAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.comments = new ArrayList();
    }

    /**
     * Writes the author in bright_red. If replyAuthor is non-empty, it then adds the social_reply
     * string and the reply author, also in bright_red. Last come a full-width colon and the
     * content as converted by Emoji.toSpanned. setText must run first, because every later step
     * appends to the view's current text.
     */
    private void setCommentText(TextView textView, String author,
	    String replyAuthor, String content) {
	SpannableString nicknameText = new SpannableString(author);
	Resources res = this.context.getResources();
	nicknameText.setSpan(new ForegroundColorSpan(res
		.getColor(R.color.bright_red)), 0, author.length(),
		Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	textView.setText(nicknameText);
	if (!TextUtils.isEmpty(replyAuthor)) {
	    textView.append(this.context.getResources().getString(
		    R.string.social_reply));
	    nicknameText = new SpannableString(replyAuthor);
	    nicknameText.setSpan(new ForegroundColorSpan(this.context
		    .getResources().getColor(R.color.bright_red)), 0,
		    replyAuthor.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	    textView.append(nicknameText);
	}
	textView.append("：");
	textView.append(Emoji.toSpanned(content, this.context));
    }

    public final void setComments(ArrayList comments) {
	this.comments = comments;
	notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
	return this.comments.size();
    }

    @Override
    public final Object getItem(int position) {
	return this.comments.get(position);
    }

    @Override
    public final long getItemId(int position) {
	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	JSONObject comment = (JSONObject) this.comments.get(position);
	JSONObject commentUser = comment.optJSONObject("userInfo");
	JSONObject replyUser = comment
		.optJSONObject("replyCommentUserInfo");
	BabyShowCommentViewHolder holder;
	if (convertView == null) {
	    convertView = this.inflater.inflate(R.layout.comment_item_new,
		    null);
	    holder = new BabyShowCommentViewHolder(this);
	    holder.countText = (TextView) convertView
		    .findViewById(R.id.comment_count);
	    holder.badge = (ImageView) convertView.findViewById(R.id.badge);

	    holder.nickname = (TextView) convertView
		    .findViewById(R.id.nickname_text);
	    holder.replyTo = (TextView) convertView
		    .findViewById(R.id.reply_content_text);
	    holder.time = (TextView) convertView
		    .findViewById(R.id.subtitle_text);
	    holder.avatar = (CircleImageView) convertView
		    .findViewById(R.id.icon);
	    convertView.setTag(holder);
	} else {
	    holder = (BabyShowCommentViewHolder) convertView.getTag();
	}
	// Only the first row shows the total, so a list of 7 comments shows "7" on row 0. Every other
	// row hides the view, since it may be recycled from row 0.
	if (position == 0) {
	    holder.countText.setVisibility(View.VISIBLE);
	    holder.countText.setText(new StringBuilder().append(this.comments
		    .size()).toString());
	} else {
	    holder.countText.setVisibility(View.GONE);
	}
	ImageLoader.getInstance().displayImage(
		commentUser.optString("userPortraitUrl", ""), holder.avatar);

	// A null or empty replyCommentUserInfo means a plain comment, so the reply line is hidden. The
	// name text is cleared when there is no author data, so a recycled row does not keep stale
	// text.
	if ((replyUser == null) || (replyUser.length() == 0)) {
	    holder.replyTo.setVisibility(View.GONE);
	    if ((commentUser != null) && (commentUser.length() != 0)) {
		// Double-quote characters are stripped from the content, so say "hi" is shown as say hi.
		setCommentText(holder.nickname, commentUser.optString(
			"userNickname", ""), "",
			comment.optString("commentContent", "").replaceAll("\"",
				""));
	    } else {
		holder.nickname.setText("");
	    }
	} else {
	    holder.replyTo.setVisibility(View.VISIBLE);
	    // For a reply, the name line is built the same way with no inline reply part. The
	    // replied-to nickname goes into the separate replyTo view, after the rerply string.
	    setCommentText(holder.nickname, commentUser.optString(
		    "userNickname", ""), "", comment.optString(
		    "commentContent", "").replaceAll("\"", ""));
	    holder.replyTo.setText(new StringBuilder()
		    .append(context.getString(R.string.rerply))
		    .append(replyUser.optString("userNickname", "")).toString());
	}
	// commentTime is passed as text; when it is absent, an empty string goes to
	// formatRelativeDate.
	holder.time.setText(TimeFormatter.formatRelativeDate(
		comment.optString("commentTime", ""), this.context));
	// A new listener on each bind ties the tap to this row's commentUser and replaces the one left
	// from the row's previous item.
	holder.avatar.setOnClickListener(new CommentAvatarClickListener(this,
		commentUser));
	return convertView;
    }
}
