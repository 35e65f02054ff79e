/*
 * Shows the stored profile read-only. onCreate parses the JSON from
 * MyApplication.getUserInfoMessage, loads the portrait URL into a circular image view, and fills
 * the nickname and area. The baby nickname, birthday and sex are filled only for attribute 0;
 * otherwise the whole baby layout is hidden. The back area and the edit icon share one
 * InfoShowClickListener. All fields are set only in onCreate.
 */
package com.obnovel.activity.mine.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.customWidget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoShowActivity extends BaseActivity
{
    private LinearLayout backLayout;
    private ImageView editIcon;
    Intent intent;
    private CircleImageView avatarView;
    private TextView nicknameText;
    private TextView areaText;
    private TextView babySexText;
    private TextView babyNicknameText;
    private TextView babyBirthdayText;

    public InfoShowActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_info_show);
        backLayout = (LinearLayout)findViewById(R.id.baby_show_details_top_layout);
        editIcon = (ImageView)findViewById(R.id.textDetail);
        avatarView = (CircleImageView)findViewById(R.id.baby_show_details_user_portrait);
        nicknameText = (TextView)findViewById(R.id.nickname_text);
        areaText = (TextView)findViewById(R.id.area_text);
        babyNicknameText = (TextView)findViewById(R.id.baby_nickname_text);
        babyBirthdayText = (TextView)findViewById(R.id.birthday_text);
        babySexText = (TextView)findViewById(R.id.baby_sex_text);
        try
        {
            JSONObject userInfo = new JSONObject(MyApplication.getUserInfoMessage());
            // The stored URL goes to the image loader even when empty; unlike the edit screen, no
            // placeholder is set here.
            ImageLoader.getInstance().displayImage(userInfo.optString("userPortraitUrl", ""), avatarView);
            nicknameText.setText(userInfo.optString("userNickname", ""));
            areaText.setText(userInfo.optString("userArea", ""));
            // A non-zero attribute hides the baby section.
            if (userInfo.optInt("userAttribute", 0) != 0)
            {
                ((LinearLayout)findViewById(R.id.baby_info_layout)).setVisibility(View.GONE);
            } else
            {
                babyNicknameText.setText(userInfo.optString("babyNickname", ""));
                babyBirthdayText.setText(userInfo.optString("babyBirthday", ""));
                // Sex 0 shows the male string and 1 the female string; any other value leaves the
                // text as laid out.
                switch (userInfo.optInt("babySex", 0))
                {
                case 0:
                    babySexText.setText(R.string.baby_sex_man);
                    break;

                case 1:
                    babySexText.setText(R.string.baby_sex_woman);
                    break;
                }
            }
        }
        catch (JSONException e)
        {
            // A parse failure leaves every text view as laid out.
            e.printStackTrace();
        }
        // Listeners are attached after the try, so back and edit still work when the stored JSON
        // fails to parse.
        InfoShowClickListener clickListener = new InfoShowClickListener(this);
        backLayout.setOnClickListener(clickListener);
        editIcon.setOnClickListener(clickListener);
    }
}
