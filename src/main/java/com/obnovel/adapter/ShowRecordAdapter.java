/*
 * Binds a feed of posted show records, each a JSON object, to list rows. A row shows the poster's
 * avatar and nickname, a family-status line, the post text, time and distance, an invite button
 * and a grid of images. Each row is inflated once and cached in a ShowRecordViewHolder, and every
 * field is rewritten on each bind because the view may be recycled. Taps go to two listeners built
 * per bind: the avatar opens that user's record page and the invite button carries the row
 * position. The context and items fields are package-visible so those listeners can use them.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.emoji.Emoji;
import com.obnovel.util.AgeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 宝宝秀 显示发布列表
 *
 */
public final class ShowRecordAdapter extends BaseAdapter {

	Context context;

	/**
	 * 进行组装成view的视图
	 */
	private LayoutInflater inflater;

	/**
	 * 数据集
	 */
	ArrayList	items;
	
	public ShowRecordAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList();
	}
	
	public void addItems(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject cellData = (JSONObject) items.get(position);
		JSONObject userInfo = cellData.optJSONObject("userInfo");
		JSONObject imageList = cellData.optJSONObject("showImageList");
		JSONArray imageUrls = imageList.optJSONArray("imageUrlList");
		// Both URL arrays are copied into plain lists of strings; an absent or empty array leaves
		// its list empty, so the grid gets no images from it.
		ArrayList uris = new ArrayList();
		if (!(imageUrls == null || imageUrls.length() == 0)) {
			for (int i = 0; i < imageUrls.length(); i++) {
				uris.add(imageUrls.optString(i));
			}
		}
		
		JSONArray imageUrlsHd = imageList.optJSONArray("imageUrlListHD");
		ArrayList uriHds = new ArrayList();
		if (!(imageUrlsHd == null || imageUrlsHd.length() == 0)) {
			for (int i = 0; i < imageUrlsHd.length(); i++) {
				uriHds.add(imageUrlsHd.optString(i));
			}
		}
		
		final ShowRecordViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.babyshow_cell,null);
			holder = new ShowRecordViewHolder(this);

			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.nicknameText);
			holder.babyInfoText = (TextView) convertView.findViewById(R.id.ageText);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
			holder.timeText = (TextView) convertView.findViewById(R.id.createTimeText);
			holder.followButton = (TextView) convertView.findViewById(R.id.followButton);
			holder.distanceText = (TextView) convertView.findViewById(R.id.disText);
			holder.imageGrid = (MyGridView) convertView.findViewById(R.id.imageGrid);
			convertView.setTag(holder);
		} else {
			holder = (ShowRecordViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(userInfo.optString("userPortraitUrl",""), holder.avatarView);
		
		holder.avatarView.setOnClickListener(new ShowRecordClickListener(this, userInfo));
		
		holder.nicknameText.setText(userInfo.optString("userNickname", ""));
		// userAttribute picks the status line. 0 gives the baby nickname, a sex label (babySex 0
		// is male, anything else female) and the formatted age. 1 gives the pregnant label and 2
		// the wife label. Any other value, including the default 3 for a missing field, gives the
		// other-user label.
		int type = userInfo.optInt("userAttribute",3);
		if (type == 0) {
			if (userInfo.optInt("babySex", 0) == 0) {
				holder.babyInfoText.setText(userInfo.optString("babyNickname", "") + "，" + context.getString(R.string.me_baby_sex_male) + "，" + AgeFormatter.formatAge(userInfo.optString("babyBirthday", "")));
			} else {
				holder.babyInfoText.setText(userInfo.optString("babyNickname", "") + "，" + context.getString(R.string.me_baby_sex_female) + "，" + AgeFormatter.formatAge(userInfo.optString("babyBirthday", "")));
			}
		} else if (type == 1) {
			holder.babyInfoText.setText(context.getString(R.string.me_pregnant));
		}else {
			if (cellData.optJSONObject("userInfo").optInt("userAttribute",3) == 2) {
				holder.babyInfoText.setText(context.getString(R.string.me_wife));
			} else {
				holder.babyInfoText.setText(context.getString(R.string.me_other_user_type));
			}
		}
		holder.contentText.setText(Emoji.toSpanned(cellData.optString("showContent",""), context));
		holder.timeText.setText(imageList.optString("createTime",""));
		// An absent distance shows a fixed calculating message. Otherwise values below 1000 print
		// as metres and the rest as kilometres, so 850 gives "850.00 m" and 2500 gives "2.50 km".
		if (cellData.optString("distance", "") == null || cellData.optString("distance", "").length() == 0) {
			holder.distanceText.setText("正在计算中...");
		} else {
			double dis = cellData.optDouble("distance", 0);
			if (dis < 1000) {
				holder.distanceText.setText(String.format("%.2f m", dis));
			} else {
				holder.distanceText.setText(String.format("%.2f km", dis/1000));
			}
		}
		
		String userId = userInfo.optString("userId", "");
		// The invite button is hidden on the viewer's own records, matched by comparing the
		// record's userId with MyApplication.userId.
		if(MyApplication.userId.equals(userId)) {
			holder.followButton.setVisibility(View.GONE);
		} else {
			holder.followButton.setVisibility(View.VISIBLE);
		}
		//全邀玩按钮
		holder.followButton.setOnClickListener(new InvitePlayClickListener(this, position));
		
		// A new grid adapter is made on every bind, attached first, then given the normal and HD
		// URL lists gathered above.
		BabyShowGridAdapter adapter = new BabyShowGridAdapter(context);
		holder.imageGrid.setAdapter(adapter);
		adapter.setImageUrls(uris);
		adapter.setHdImageUrls(uriHds);

		return convertView;
	}

}
