package com.obnovel.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.activity.ActivityDetails;
import com.obnovel.activity.activity.MineActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.home.HomeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The events tab's list, an event's details, and the user's own events, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    private static final String MOBILE = "13800000017", PASSWORD = "secret17";

    @Before
    public void setUp() throws Exception {
        Screens.forgetPreferences();
        Screens.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        BackendServer.stop();
        Screens.forgetPreferences();
    }

    /** A new user, registered with the app's own tasks (the sign-up screens are another job). */
    private static void register() throws Exception {
        Screens.register(new Handler(Looper.getMainLooper()), MOBILE, PASSWORD,
                new JSONObject().put("type", 0).put("userNickname", "小活"));
    }

    /** Logs in on the login screen that the app opened. */
    private static void logIn(LoginActivity login) throws Exception {
        Screens.logIn(login, MOBILE, PASSWORD);
    }

    /** Data rows of the list (header and footer left out). */
    private static int rows(XListView list) {
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The home screen with the events tab chosen and its first page shown. */
    private static XListView eventsTab(HomeActivity home) throws Exception {
        home.findViewById(R.id.tab_activity).performClick();
        Screens.await(() -> rows(home.findViewById(R.id.id_listview_item_all)) > 0);
        return home.findViewById(R.id.id_listview_item_all);
    }

    private static ActivityDetails openEvent(HomeActivity home, XListView list, int position) {
        list.performItemClick(null, position, position);
        return Screens.next(home, ActivityDetails.class);
    }

    /** The details' "more" menu entry, after opening the menu. */
    private static TextView menu(ActivityDetails details, int id) {
        details.findViewById(R.id.action_bar_more_button).performClick();
        return shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger pulls the top of the list down and lets go. */
    private static void pullDown(XListView list) {
        touch(list, MotionEvent.ACTION_DOWN, 10);
        for (int y = 40; y <= 400; y += 30) {
            touch(list, MotionEvent.ACTION_MOVE, y);
            shadowOf(Looper.getMainLooper()).idle();
        }
        touch(list, MotionEvent.ACTION_UP, 400);
    }

    /** The stand-in with its seed and ten older events, so that the events list has a second page. */
    private static void startBackendWithMoreEvents() throws Exception {
        String seed = new String(Files.readAllBytes(new File("stubs/com/obnovel/backend/seed.json").toPath()), UTF_8);
        StringBuilder more = new StringBuilder();
        for (int k = 0; k < 10; k++) {
            more.append(String.format("{\"activityId\": \"5%02d\", \"activityTitle\": \"活动%d\", \"createTime\": \"2015-03-%02d 09:00:00\"},", k, k, k + 1));
        }
        File dir = new File("target/event-seed");
        dir.mkdirs();
        Files.write(new File(dir, "seed.json").toPath(), seed.replace("\"activities\": [", "\"activities\": [" + more).getBytes(UTF_8));
        System.setProperty("obnovel.backend.seed", dir.getPath());
        try {
            Screens.startBackend();
        } finally {
            System.clearProperty("obnovel.backend.seed");
        }
    }

    @Test
    public void eventsListPagesRefreshesAndOpensAnEvent() throws Exception {
        startBackendWithMoreEvents();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XListView list = eventsTab(home);
        assertEquals(10, rows(list));
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View footerContent = footer.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, footerContent.getVisibility());

        // the footer loads the second and last page under the first
        footer.performClick();
        Screens.await(() -> rows(list) == 12);
        assertEquals("活动0", ((JSONObject) list.getItemAtPosition(12)).getString("activityTitle"));
        assertEquals(View.GONE, footerContent.getVisibility());

        // pulled down, the list starts again from the first page
        pullDown(list);
        Screens.await(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, footerContent.getVisibility());

        // the newest event opens its details
        JSONObject newest = (JSONObject) list.getItemAtPosition(1);
        assertEquals("春季户外游园", newest.getString("activityTitle"));
        Intent intent = openEvent(home, list, 1).getIntent();
        assertEquals("402", intent.getStringExtra("activityId"));
        assertEquals(0, intent.getIntExtra("isCollect", -1));
        assertEquals(newest.getString("activityDetailUrl"), intent.getStringExtra("activityDetailUrl"));
    }

    @Test
    public void aPullWhileTheFirstLoadRunsWaitsForIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        synchronized (Screens.backendLock()) { // a slow backend: the first load is still running
            home.findViewById(R.id.tab_activity).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            pullDown(home.findViewById(R.id.id_listview_item_all));
        }
        XListView list = home.findViewById(R.id.id_listview_item_all);
        Screens.await(() -> rows(list) > 0);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void eventDetailsShowTheEventPageShareAndCollectIt() throws Exception {
        register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        XListView list = eventsTab(home);
        ActivityDetails details = openEvent(home, list, 1);

        // the stand-in's page of the event loads, with the loading dialog until it has finished
        WebView web = details.findViewById(R.id.activity_details_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/page/activity/402.html", url);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the engine's calls (Robolectric has none): the page starts and finishes within the time
        Field timeout = ActivityDetails.class.getDeclaredField("loadTimeoutMillis");
        timeout.setAccessible(true);
        timeout.set(details, 200L);
        WebViewClient engine = shadowOf(web).getWebViewClient();
        engine.onPageStarted(web, url, null);
        engine.onPageFinished(web, url);
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        View failed = details.findViewById(R.id.progress_load_fail);
        assertEquals(View.GONE, failed.getVisibility());
        // a page that does not come within the time gives way to the failure text
        engine.onPageStarted(web, url, null);
        Screens.await(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.getVisibility());

        // shared to QZone with the page's link
        menu(details, R.id.popup_window_details_share).performClick();
        assertEquals(url, ShareSDK.getLastShareParams().getTitleUrl());

        // collecting asks for a login first; logged in, the event is collected
        menu(details, R.id.popup_window_details_collect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        logIn(Screens.next(details, LoginActivity.class));
        TextView collect = menu(details, R.id.popup_window_details_collect);
        assertEquals(details.getString(R.string.add_collect), collect.getText().toString());
        collect.performClick();
        Screens.await(() -> collect.getText().toString().equals(details.getString(R.string.cancel_collect)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // leaving hands the new state back
        details.onBackPressed();
        assertTrue(details.isFinishing());
        assertEquals(1, shadowOf(details).getResultIntent().getIntExtra("isCollect", -1));
    }

    @Test
    public void myEventsListTheEventsTheUserCollected() throws Exception {
        register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        logIn(Screens.next(home, LoginActivity.class));
        XListView list = eventsTab(home);

        // none yet: a tip, and the screen closes
        home.findViewById(R.id.action_button).performClick();
        MineActivity mine = Screens.next(home, MineActivity.class);
        Screens.await(mine::isFinishing);
        assertEquals(mine.getString(R.string.no_my_activity_tip), ShadowToast.getTextOfLatestToast());

        // one collected from its details
        ActivityDetails details = openEvent(home, list, 2);
        TextView collect = menu(details, R.id.popup_window_details_collect);
        collect.performClick();
        Screens.await(() -> collect.getText().toString().equals(details.getString(R.string.cancel_collect)));
        details.onBackPressed();

        home.findViewById(R.id.action_button).performClick();
        MineActivity mine2 = Screens.next(home, MineActivity.class);
        XListView mineList = mine2.findViewById(R.id.my_activity_list);
        Screens.await(() -> rows(mineList) > 0);
        assertEquals(1, rows(mineList));
        View row = mineList.getAdapter().getView(1, null, mineList);
        assertEquals("亲子手工大赛", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("2015-04-05 09:00:00", ((TextView) row.findViewById(R.id.item_activity_start_time)).getText().toString());
        mineList.performItemClick(row, 1, 1);
        Intent intent = Screens.next(mine2, ActivityDetails.class).getIntent();
        assertEquals("401", intent.getStringExtra("activityId"));
        assertEquals(1, intent.getIntExtra("isCollect", -1));
    }
}
