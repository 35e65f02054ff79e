/*
 * Routes taps on the profile screen's rows and buttons to where they lead. Most cases open an
 * activity through an Intent kept in the shared MineFragment.intent field. Logout asks for
 * confirmation first, and refresh reloads in place. The fragment's context, its follow counts and
 * its pendingRefresh field are read or written here, so this listener and MineFragment share that
 * state. After logout is confirmed, control passes to MineLogoutListener, which reaches the
 * fragment again through this listener's fragment field.
 */
package com.obnovel.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.activity.baby.BabyShowRecordActivity;
import com.obnovel.activity.mine.FeedbackActivity;
import com.obnovel.activity.mine.MyPlayActivity;
import com.obnovel.activity.mine.MyTopicActivity;
import com.obnovel.activity.mine.PersonalSettingsActivity;
import com.obnovel.activity.mine.attention.ActivityAttentionAndFans;
import com.obnovel.activity.mine.collect.ActivityCollect;
import com.obnovel.activity.mine.info.InfoShowActivity;
import com.obnovel.activity.mine.integral.IntegralListActivity;

final class MineClickListener implements View.OnClickListener {
    /**
     * Package-visible so that MineLogoutListener can reach the fragment through this listener.
     */
    final MineFragment fragment;
    
    MineClickListener(final MineFragment fragment) {
        this.fragment = fragment;
        
    }
    
    @Override
    public final void onClick(final View v) {
        // Dispatches on the tapped view's id; an id with no case here does nothing.
        switch (v.getId()) {
        
        // 积分中心
            case R.id.segment_integral:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        IntegralListActivity.class);
                this.fragment.context.startActivity(this.fragment.intent);
                break;
        
        // 宝贝展区
            case R.id.segment_baby_show:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        BabyShowRecordActivity.class);
                // The baby show page gets the current user's info under the key userInfo, read
                // from MyApplication at the moment of the tap.
                this.fragment.intent.putExtra("userInfo", MyApplication.getUserInfoMessage());
                this.fragment.startActivity(this.fragment.intent);
                break;
        
        // 我的游戏
            case R.id.segment_my_play:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        MyPlayActivity.class);
                this.fragment.context.startActivity(this.fragment.intent);
                break;
        
        // 我的专题
            case R.id.segment_my_topic:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        MyTopicActivity.class);
                this.fragment.context.startActivity(this.fragment.intent);
                break;
        
        // 我的收藏
            case R.id.segment_collect:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        ActivityCollect.class);
                this.fragment.context.startActivity(this.fragment.intent);
                break;
        
        // 关注
            case R.id.segment_attention:
                // Sets refresh kind 2 on the fragment before it leaves, the same value the fans
                // case sets; the fragment reads it later.
                this.fragment.pendingRefresh = 2;
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        ActivityAttentionAndFans.class);
                // Both counts go with the intent; only the type extra, attention or fans, sets
                // this case apart from the next one.
                this.fragment.intent.putExtra("attention_number", this.fragment.attentionNumber);
                this.fragment.intent.putExtra("fans_number", this.fragment.fansNumber);
                this.fragment.intent.putExtra("type", "attention");
                this.fragment.context.startActivity(this.fragment.intent);
                break;
        // 粉丝
            case R.id.segment_fans:
                this.fragment.pendingRefresh = 2;
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        ActivityAttentionAndFans.class);
                this.fragment.intent.putExtra("fans_number", this.fragment.fansNumber);
                this.fragment.intent.putExtra("attention_number", this.fragment.attentionNumber);
                this.fragment.intent.putExtra("type", "fans");
                this.fragment.context.startActivity(this.fragment.intent);
                break;
        
        // 基本资料
            case R.id.personal_info:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        InfoShowActivity.class);
                this.fragment.context.startActivity(this.fragment.intent);
                // Personal info sets refresh kind 1, unlike the 2 that attention and fans set.
                this.fragment.pendingRefresh = 1;
                break;
        
        // 设置
            case R.id.segment_settings:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        PersonalSettingsActivity.class);
                this.fragment.getActivity().startActivity(this.fragment.intent);
                break;
        
        // 意见反馈
            case R.id.segment_feedback:
                this.fragment.intent = new Intent(this.fragment.getActivity(),
                        FeedbackActivity.class);
                this.fragment.context.startActivity(this.fragment.intent);
                break;
        
        // 退出
            case R.id.logout:
                // Logout is confirmed first: OK runs MineLogoutListener, while Cancel has a null
                // listener and only closes the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setTitle(this.fragment.getString(R.string.dialog_title));
                builder.setMessage(this.fragment.getString(R.string.logout_msg));
                builder.setPositiveButton(this.fragment.getString(R.string.dialog_ok),
                        new MineLogoutListener(this));
                builder.setNegativeButton(this.fragment.getString(R.string.dialog_cancel), null);
                builder.show();
                break;
        
        // 刷新按钮
            case R.id.refresh:
                // Reloads the fragment's data without leaving the screen.
                this.fragment.refreshData();
                break;
        }
    }
}
