/*
 * Confirm handler for the theme list. It collects the themeId of each item whose isSeleted flag is
 * true and stores the ids through MyApplication.setGang. It then builds an attribute object from
 * the saved onboarding values and runs AnonymousUserTask on a new thread with the activity's
 * handler, which RecommendHandler implements.
 */
package com.obnovel.activity.guide;

import android.view.View;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.net.task.AnonymousUserTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

final class RecommendedConfirmListener implements View.OnClickListener {

    final RecommendedGangActivity activity;

    RecommendedConfirmListener(RecommendedGangActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // rebuild the selection on every click so a retry does not resend stale or duplicate ids
        activity.selectedThemeIds.clear();
        // A null or empty item list skips the loop and leaves an empty selection. A selected item
        // without themeId adds "" instead of being skipped.
        if (activity.themeAdapter.getItems() != null && activity.themeAdapter.getItems().size() != 0)
            for (int i = 0; i < activity.themeAdapter.getItems().size(); i++) {
                boolean isSeleted = ((JSONObject) activity.themeAdapter.getItems().get(i)).optBoolean("isSeleted", false);
                if (isSeleted) {
                    activity.selectedThemeIds.add(((JSONObject) activity.themeAdapter
                            .getItems().get(i)).optString("themeId", ""));
                }
            }

        // selectedThemeIds is a raw ArrayList, so each entry is cast back to String as it is
        // copied into the array.
        String[] myTags = new String[activity.selectedThemeIds.size()];
        for (int i = 0;  i < activity.selectedThemeIds.size();  i++) {
            myTags[i] = (String) activity.selectedThemeIds.get(i);
        }
        MyApplication.setGang(myTags);
        // The loading dialog stays up until RecommendHandler gets a handled code and dismisses it.
        activity.showLoadingWithTitle(null, activity.getString(R.string.anonymous_user));
        JSONObject attrJson = new JSONObject();
        try {
            attrJson.put("userAttribute", MyApplication.getUserAttribute());
            attrJson.put("babyNickname", MyApplication.getBabyNickname());
            attrJson.put("babySex", MyApplication.getBabySex());
            attrJson.put("babyBirthday", MyApplication.getBabyBirthday());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray themeArray = new JSONArray();
        Iterator iter = activity.selectedThemeIds.iterator();
        while (iter.hasNext()) {
            String themeId = (String)iter.next();
            themeArray.put(themeId);
        }

        AnonymousUserTask anonymousUser = new AnonymousUserTask(activity.handler, activity.context,
                attrJson, themeArray);
        new Thread(anonymousUser).start();
    }
}
