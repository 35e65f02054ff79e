/*
 * Theme selection step of onboarding. onCreate sets up the list adapter and listeners, shows a
 * loading dialog and starts a ThemeListTask on a background thread. RecommendHandler then adds the
 * fetched items to themeAdapter. Item clicks toggle selection, and the confirm button sends the
 * chosen ids.
 */
package com.obnovel.activity.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.adapter.RecommendedThemeAdapter;
import com.obnovel.net.task.ThemeListTask;

import java.util.ArrayList;

public class RecommendedGangActivity extends BaseActivity {

    private ListView themeListView;
    private Button confirmButton;
    Context context;
    Handler handler;
    ThemeListTask themeFetcher;
    RecommendedThemeAdapter themeAdapter;
    /**
     * Holds theme id strings and is cleared and refilled on each confirm click.
     */
    ArrayList selectedThemeIds = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_like_theme_activity);
        context = this;
        handler = new RecommendHandler(this);

        themeListView = (ListView) findViewById(R.id.lv_my_favorite);
        confirmButton = (Button) findViewById(R.id.my_fav_ok);
        themeAdapter =  new RecommendedThemeAdapter(context);
        themeListView.setAdapter(themeAdapter);
        confirmButton.setOnClickListener(new RecommendedConfirmListener(this));
        themeListView.setOnItemClickListener(new ThemeItemClickListener(this));
        showLoadingWithTitle(null, this.getString(R.string.theme_loading));
        // Kept as a field because RecommendHandler reads its items with getItems when code 100
        // arrives.
        themeFetcher = new ThemeListTask(handler, context);
        new Thread(themeFetcher).start();
    }
}
