/*
 * Feeds an expandable list from a list of JSON groups. Each group supplies a header name under
 * "sortName" and its rows as a "themeList" array. Header and theme views are inflated once, cached
 * in holders through the view tag, and refilled on every call. Each theme row shows a name, member
 * and topic counts, an image loaded by the shared ImageLoader, and a join or quit button. That
 * button's click listener reports through the handler given to the constructor, and the context
 * and handler fields are package-visible so the listener can reach them.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.util.JsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExpandableThemeAdapter extends BaseExpandableListAdapter {

    Context	context;

    /**
     * Each element is cast to JSONObject on read; a missing or empty "themeList" means the group
     * has no rows.
     */
    private ArrayList	groups;

    Handler	handler;

    public ExpandableThemeAdapter(Context context, Handler handler) {
        super();
        this.context = context;
        groups = new ArrayList();
        this.handler = handler;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter shows.
     */
    public final ArrayList getGroups() {
        return groups;
    }

    public final void setGroups(ArrayList groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds a List from the JSON array on every call, then indexes it; returns null when the
     * group has no themes.
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        JSONObject group = (JSONObject) groups.get(groupPosition);
        JSONArray themeList = group.optJSONArray("themeList");
        if (themeList == null || themeList.length() == 0) {
            return null;
        }
        List themes = JsonUtils.jsonArrayToList(themeList);
        return themes.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The theme stays null for a group without themes; getChildrenCount reports 0 for such a
     * group, so the list has no rows there to bind.
     */
    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;

        JSONObject group = (JSONObject) groups.get(groupPosition);
        JSONArray themeList = group.optJSONArray("themeList");
        JSONObject theme = null;
        if (!(themeList == null || themeList.length() == 0)) {
            List themes = JsonUtils.jsonArrayToList(themeList);
            theme = (JSONObject) themes.get(childPosition);
        }

        // A fresh row is inflated and its views cached in a ChildViewHolder; a recycled row reuses
        // the holder from its tag, so every field below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_list_cell, null);
            holder = new ChildViewHolder(this);
            holder.themeImage = (ImageView) convertView.findViewById(R.id.avatar);
            holder.joinButton = (Button) convertView.findViewById(R.id.button1);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.memberCountText = (TextView) convertView.findViewById(R.id.textView3);
            holder.topicCountText = (TextView) convertView.findViewById(R.id.textView4);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.nameText.setText(theme.optString("themeName", ""));
        // An empty or missing member count shows as "0" rather than a blank label; the topic count
        // below follows the same rule.
        if (TextUtils.isEmpty(theme.optString("memberNumber", ""))) {
            holder.memberCountText.setText("0");
        } else {
            holder.memberCountText.setText(theme.optString("memberNumber", ""));
        }
        if (TextUtils.isEmpty(theme.optString("topicNumber", ""))) {
            holder.topicCountText.setText("0");
        } else {
            holder.topicCountText.setText(theme.optString("topicNumber", ""));
        }
        // isJoin 0, also the default when the field is absent, shows the join label and any other
        // value the quit label; the same flag goes to the listener, which sends type 1 for 0 and
        // type 0 otherwise.
        int joinFlag = theme.optInt("isJoin", 0);
        if (joinFlag == 0) {
            holder.joinButton.setText(context.getString(R.string.help_fragment_theme_join));
        } else {
            holder.joinButton.setText(context.getString(R.string.help_fragment_theme_quit));
        }
        ImageLoader.getInstance().displayImage(theme.optString("themeImageUrl", ""), holder.themeImage);

        // 进出饲育主题
        String themeId = theme.optString("themeId", "0");
        // A new listener is attached on each bind, so a recycled button carries the current
        // theme's id and flag, with "0" used when themeId is missing.
        holder.joinButton.setOnClickListener(new ThemeJoinClickListener(this, joinFlag, themeId));

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        JSONObject group = (JSONObject) groups.get(groupPosition);
        JSONArray themeList = group.optJSONArray("themeList");
        if (themeList == null || themeList.length() == 0) {
            return 0;
        }
        return JsonUtils.jsonArrayToList(themeList).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Recycles header views the same way as the child rows; the arrow shows arrow_down while the
     * group is expanded and arrow_up while it is collapsed.
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        JSONObject sort = (JSONObject) groups.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_sort_header, null);
            holder = new GroupViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.sortNameText);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrowImage);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (isExpanded) {
            holder.arrowImage.setImageResource(R.drawable.arrow_down);
        } else {
            holder.arrowImage.setImageResource(R.drawable.arrow_up);
        }
        holder.nameText.setText(sort.optString("sortName", ""));
        return convertView;
    }

    /**
     * Ids are plain positions, so they are reported as unstable.
     */
    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
