/*
 * Exercises the help tab's screens under Robolectric against the BackendServer started in setUp:
 * joined themes on home, the all-sorts list, a theme's topic list, publishing a topic, and topic
 * details. Helpers build state through the app's own tasks (register, submit topic, join theme),
 * calling run() on the test thread, and then drive the screens with clicks, simulated drags for
 * pull-to-refresh and load-more, and Screens.await. Two static fields are shared between helpers:
 * helpTab stores the home controller that backHome cycles, and network keeps the first real
 * NetworkInfo so it can restore it. Every test calls logIn before helpTab, and results between
 * screens are passed on with receiveResult.
 */
package com.obnovel.help;

import static com.obnovel.Screens.await;
import static com.obnovel.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.help.HelpFragmentMoreActivity;
import com.obnovel.activity.help.HelpTopicDetailsActivity;
import com.obnovel.activity.help.HelpTopicPublishActivity;
import com.obnovel.activity.help.HelpTopicListActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.JoinHelpTopicTask;
import com.obnovel.net.task.SubmitTopicTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the help tab, each from the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        // Reset because the field is static; otherwise network(true) would restore a NetworkInfo
        // kept from an earlier test.
        connected = null;
        MyApplication.isDebug = false;
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so it is stopped after every test.
        BackendServer.stop();
    }

    /** A new user who liked theme 101: registers with the app's tasks, then logs in on the login screen. */
    private static void logIn() throws Exception {
        String mobile = "13800000015";
        // The user likes theme 101 only, so the help tab first shows exactly one joined theme.
        Screens.register(new Handler(Looper.getMainLooper()), mobile, "secret15", new JSONObject().put("type", 0)
                .put("userNickname", "小云").put("userAttribute", 1).put("likeGangId", new JSONArray().put("101")));
        // Logging in goes through the login screen, so the session is set up the same way the app
        // does it.
        Screens.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, "secret15");
        assertTrue(MyApplication.isLoggedIn());
    }

    /**
     * Set by helpTab and used by backHome, which therefore acts on the home screen from the most
     * recent helpTab call.
     */
    private static ActivityController<HomeActivity> homeController;

    /** The home screen with the help tab chosen. */
    private static HomeActivity helpTab() {
        // Each call builds a new home screen and replaces the stored controller.
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        home.findViewById(R.id.tab_help).performClick();
        // Idling commits the fragment switch the tab click posted, so the help list exists before
        // the method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Back on the home screen from another one. */
    private static void backHome() {
        // Runs home through its stop-and-return lifecycle; the tests that call this expect the
        // joined-theme list to reload during the cycle.
        homeController.pause().stop().restart().start().resume();
    }

    private static XListView list(Activity activity, int id) {
        return (XListView) activity.findViewById(id);
    }

    /** Data rows of an XListView (header and footer left out). */
    private static int rows(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // The 2 subtracted are the header and footer, so an adapter of 3 gives 1 row; the first
        // data row is therefore at adapter index 1, behind the header.
        return adapter == null ? 0 : adapter.getCount() - 2;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag on a view from (100, fromY) to (100, toY), then letting go. */
    private static void drag(View view, int fromY, int toY) {
        // Every event shares downTime t, and event times step by 1 ms so the list sees one ordered
        // gesture.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int k = 1; k <= 20; k++) {
            // Twenty moves at equal fractions of the distance; for 5 to 405 the first is 5 +
            // 400·1/20 = 25 and the twentieth lands on 405.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * k / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idling runs what letting go posted, such as the refresh request or the header springing
        // back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down from its top and lets go: a refresh. */
    private static void pullDown(View list) {
        // A 400 px drag down from near the top, long enough to pass the header and start a
        // refresh.
        drag(list, 5, 405);
    }

    /** Pulls the list up past its end (as often as it takes) until done holds: loading more. */
    private static void pullUp(View list, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 10 drags, with 300 ms between them so a started load can finish; await then fails
        // if the condition still does not hold.
        for (int k = 0; k < 10 && !done.getAsBoolean(); k++) {
            drag(list, 400, 5);
            Thread.sleep(300);
        }
        await(done);
    }

    /** The phone loses its network (on false) or gets it back. */
    private static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first call keeps the active NetworkInfo; off sets none, on restores the kept one.
        connected = connected == null ? manager.getActiveNetworkInfo() : connected;
        shadowOf(manager).setActiveNetworkInfo(on ? connected : null);
    }

    private static NetworkInfo connected;

    /** The text of the loading dialog shown last. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the last one is hidden; a dialog without a
        // TextView called message would throw here.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** A topic posted in a theme with the app's own submit task. */
    private static void topic(String themeId, String title) throws Exception {
        // Runs on the test thread as the logged-in user, so the topic exists before any screen
        // asks for it.
        new SubmitTopicTask(new Handler(Looper.getMainLooper()), Screens.app(), themeId, new JSONObject()
                .put("topicTitle", title).put("topicContent", "内容").put("topicImageUrlList", new JSONArray())).run();
    }

    /** The shown row of a list whose view textId reads text, or null. */
    private static View row(ViewGroup list, int textId, String text) {
        // Only attached children are searched, so the wanted row must be laid out on screen for a
        // non-null result.
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView view = (TextView) list.getChildAt(k).findViewById(textId);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(k);
            }
        }
        return null;
    }

    @Test
    public void helpTabShowsTheJoinedThemesAndOpensThem() throws Exception {
        logIn();
        HomeActivity home = helpTab();
        XListView themes = list(home, R.id.id_listview_item_all);
        // One row, the theme liked at registration.
        await(() -> rows(themes) == 1);
        JSONObject theme = (JSONObject) themes.getAdapter().getItem(1);
        assertEquals("备孕交流", theme.getString("themeName"));
        // Joining theme 103 outside the UI means only the pull-to-refresh below can show it.
        new JoinHelpTopicTask(new Handler(Looper.getMainLooper()), home, 1, "103").run();
        pullDown(themes);
        await(() -> rows(themes) == 2);
        // With no network the pull fails and the session_timeout dialog appears; the network is
        // then restored and the dialog cancelled before the next pull.
        network(false);
        pullDown(themes);
        await(() -> home.getString(R.string.session_timeout).equals(dialogText()));
        network(true);
        ShadowDialog.getLatestDialog().cancel();
        new JoinHelpTopicTask(new Handler(Looper.getMainLooper()), home, 1, "104").run();
        pullDown(themes);
        await(() -> rows(themes) == 3);

        // Position 1 is the first data row behind the header.
        themes.performItemClick(null, 1, 1);
        HelpTopicListActivity topics = next(home, HelpTopicListActivity.class);
        assertEquals("备孕交流", text(topics.getWindow().getDecorView(), R.id.theme_title));

        // The action button on home opens the all-sorts screen.
        home.findViewById(R.id.action_button).performClick();
        next(home, HelpFragmentMoreActivity.class);
    }

    @Test
    public void aPullWhileTheFirstLoadRunsWaitsForIt() throws Exception {
        logIn();
        HomeActivity home;
        synchronized (Screens.backendLock()) { // a slow backend: the first load is still running
            home = helpTab();
            pullDown(list(home, R.id.id_listview_item_all));
        }
        XListView themes = list(home, R.id.id_listview_item_all);
        // Once the lock is released, the first load finishes with the single joined theme.
        await(() -> rows(themes) == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Half a second after that, no loading dialog remains and the pull has added no duplicate
        // rows.
        assertEquals(null, dialogText());
        assertEquals(1, rows(themes));
        // The first child is the pull header; height 0 shows it closed again after the overlapping
        // pull.
        assertEquals(0, themes.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void allSortsJoinAndQuitAThemeShownOnReturn() throws Exception {
        logIn();
        HomeActivity home = helpTab();
        XListView themes = list(home, R.id.id_listview_item_all);
        await(() -> rows(themes) == 1);
        home.findViewById(R.id.action_button).performClick();
        HelpFragmentMoreActivity more = next(home, HelpFragmentMoreActivity.class);
        ExpandableListView sorts = (ExpandableListView) more.findViewById(R.id.expandablelistview);
        // The sorts load asynchronously, so the theme row is awaited before a group row is
        // checked.
        await(() -> row(sorts, R.id.nameText, "孕期护理") != null);
        assertTrue(row(sorts, R.id.sortNameText, "育儿") != null);
        View care = row(sorts, R.id.nameText, "孕期护理");
        // The user has not joined this theme, so its button offers to join.
        assertEquals(more.getString(R.string.help_fragment_theme_join), text(care, R.id.button1));

        care.findViewById(R.id.button1).performClick();
        // The row is looked up again on each check because the list may rebind its views after the
        // join.
        await(() -> more.getString(R.string.help_fragment_theme_quit).equals(text(row(sorts, R.id.nameText, "孕期护理"), R.id.button1)));
        more.findViewById(R.id.back_button).performClick();
        assertTrue(more.isFinishing());
        // Returning to home reloads the joined themes, which now number two.
        backHome();
        await(() -> rows(themes) == 2);

        home.findViewById(R.id.action_button).performClick();
        HelpFragmentMoreActivity again = next(home, HelpFragmentMoreActivity.class);
        ExpandableListView sorts2 = (ExpandableListView) again.findViewById(R.id.expandablelistview);
        await(() -> row(sorts2, R.id.nameText, "备孕交流") != null);
        // Quitting the theme liked at registration leaves only the one joined on this screen,
        // which the last await checks.
        row(sorts2, R.id.nameText, "备孕交流").findViewById(R.id.button1).performClick();
        await(() -> again.getString(R.string.help_fragment_theme_join).equals(text(row(sorts2, R.id.nameText, "备孕交流"), R.id.button1)));
        backHome();
        await(() -> rows(themes) == 1 && "孕期护理".equals(((JSONObject) themes.getAdapter().getItem(1)).optString("themeName")));
    }

    @Test
    public void topicListPagesByCursorJoinsAndOpensPublishForMembers() throws Exception {
        logIn();
        // Eleven topics are posted in theme 102 before any screen opens, so the topic list's first
        // page holds ten of them.
        for (int k = 1; k <= 11; k++) {
            topic("102", "话题" + k);
        }
        HomeActivity home = helpTab();
        home.findViewById(R.id.action_button).performClick();
        HelpFragmentMoreActivity more = next(home, HelpFragmentMoreActivity.class);
        ExpandableListView sorts = (ExpandableListView) more.findViewById(R.id.expandablelistview);
        await(() -> row(sorts, R.id.nameText, "孕期护理") != null);
        View care = row(sorts, R.id.nameText, "孕期护理");
        // Opening the theme row, not its button, leads to that theme's topic list.
        sorts.performItemClick(care, sorts.getPositionForView(care), 0);
        HelpTopicListActivity list = next(more, HelpTopicListActivity.class);
        XListView topics = list(list, R.id.xlistview);
        await(() -> rows(topics) == 10);
        assertEquals("11", text(list.getWindow().getDecorView(), R.id.topic_count));
        // Newest first: child 1, behind the header, shows the eleventh topic.
        assertEquals("话题11", text(topics.getChildAt(1), R.id.nameText));

        Thread.sleep(1100);
        topic("102", "后来的话题");
        // A newer topic was posted after the first page, yet loading more adds only one row, the
        // oldest. Paging by offset over the 12 topics would skip 10 and return 话题2 and 话题1, giving
        // 12 rows, so the next page continues from where the first one ended.
        pullUp(topics, () -> rows(topics) == 11);
        assertEquals("话题1", ((JSONObject) topics.getAdapter().getItem(11)).getString("topicTitle"));
        network(false);
        for (int k = 0; k < 4; k++) {
            pullDown(topics); // back to the top, then past it
        }
        // Without network the refresh keeps the loading dialog showing, which is what this await
        // looks for.
        await(() -> list.getString(R.string.loading).equals(dialogText()));
        network(true);
        ShadowDialog.getLatestDialog().cancel();

        Button join = (Button) list.findViewById(R.id.title_add_topic);
        assertEquals(list.getString(R.string.help_theme_join), join.getText().toString());
        // Pressing the title button joins the theme and a second press quits it; each change is
        // awaited because the request is asynchronous.
        join.performClick();
        await(() -> list.getString(R.string.btn_joined).equals(join.getText().toString()));
        join.performClick();
        await(() -> list.getString(R.string.btn_join).equals(join.getText().toString()));
        list.findViewById(R.id.join_button).performClick();
        // A non-member's publish button asks for confirmation; accepting joins the theme and then
        // opens the publish screen with themeId 102.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getString(R.string.btn_joined).equals(join.getText().toString()));
        assertEquals("102", next(list, HelpTopicPublishActivity.class).getIntent().getStringExtra("themeId"));
        // Now a member, the same button opens the publish screen with no dialog to answer.
        list.findViewById(R.id.join_button).performClick();
        next(list, HelpTopicPublishActivity.class);

        // Tapping data row 1 starts the details screen with that row's topicId.
        topics.performItemClick(topics.getChildAt(1), 1, 1);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpTopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(((JSONObject) topics.getAdapter().getItem(1)).getString("topicId"), details.getStringExtra("topicId"));
    }

    /** The topic list of the theme the user joined, opened from the help tab. */
    private static HelpTopicListActivity joinedThemeTopics() throws Exception {
        HomeActivity home = helpTab();
        XListView themes = list(home, R.id.id_listview_item_all);
        await(() -> rows(themes) == 1);
        // The user liked theme 101 only, so row 1 is that theme's topic list.
        themes.performItemClick(themes.getChildAt(1), 1, 1);
        HelpTopicListActivity list = next(home, HelpTopicListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Picks item which of the photo-source dialog and answers the screen it asked for with result. */
    private static void photo(Activity activity, int which, Intent result) {
        // Item 0 of the photo-source dialog asks for the camera and item 1 for the multiple-pick
        // screen; the request is answered with RESULT_OK and the given intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(which == 0 ? "android.media.action.IMAGE_CAPTURE" : "obnovel.ACTION_MULTIPLE_PICK", asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void publishATopicWithEmojiAndImagesHeadsTheList() throws Exception {
        logIn();
        // One older topic, so the list starts with one row and the published one must come before
        // it.
        topic("101", "早先的话题");
        HelpTopicListActivity list = joinedThemeTopics();
        XListView topics = list(list, R.id.xlistview);
        await(() -> rows(topics) == 1);
        list.findViewById(R.id.join_button).performClick();
        // Peeking keeps the publish request so its result can be delivered to the list at the end.
        ShadowActivity.IntentForResult asked = shadowOf(list).peekNextStartedActivityForResult();
        HelpTopicPublishActivity publish = next(list, HelpTopicPublishActivity.class);

        // Sending with no title only shows a toast.
        publish.findViewById(R.id.publish_send_button).performClick();
        assertEquals(publish.getString(R.string.title_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.title_edit)).setText("宝宝夜里总醒怎么办");
        EditText content = (EditText) publish.findViewById(R.id.publish_edit_content);
        content.setText("求经验");
        assertEquals("297", text(publish.getWindow().getDecorView(), R.id.word_count_text));
        publish.findViewById(R.id.emoji_toggle_button).performClick();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.emoji_panel).getVisibility());
        // Idling lets the emoji panel fill its grid before an item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The cursor is moved to the end so the emoji is appended after the typed text, which the
        // regex checks as a bracketed token.
        content.setSelection(content.length());
        GridView emoji = (GridView) publish.findViewById(R.id.emoji_pager).findViewById(R.id.gridView);
        emoji.performItemClick(null, 0, 0);
        assertTrue(content.getText().toString().matches("求经验\\[.+\\]"));

        GridView images = (GridView) publish.findViewById(R.id.publish_image_grid);
        String picked = new java.io.File("stubs/com/obnovel/backend/img/avatar.png").getAbsolutePath();
        // The first cell of the image grid opens the photo-source dialog; item 1 returns the
        // picked file's path.
        images.performItemClick(null, 0, 0);
        photo(publish, 1, new Intent().putExtra("all_path", new String[] {picked}));
        // The next cell, now at index 1, opens the dialog again, this time for the camera.
        images.performItemClick(null, 1, 1);
        MyApplication.imageDir = java.nio.file.Files.createTempDirectory("sdcard").toFile(); // no SD card under Robolectric
        photo(publish, 0, null);
        // The camera is answered with no data, so the picture is expected at the file the app
        // chose, which the grid lists as item 1; copying the picked file there gives it content.
        java.io.File shot = new java.io.File(java.net.URI.create(images.getAdapter().getItem(1).toString()));
        java.nio.file.Files.copy(new java.io.File(picked).toPath(), shot.toPath());
        assertEquals(3, images.getAdapter().getCount());

        // Sending finishes the publish screen, and its result is handed to the list, which then
        // reloads.
        publish.findViewById(R.id.publish_send_button).performClick();
        await(publish::isFinishing);
        shadowOf(list).receiveResult(asked.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        await(() -> rows(topics) == 2);
        // Adapter index 1 is the new topic, ahead of the older one.
        JSONObject first = (JSONObject) topics.getAdapter().getItem(1);
        assertEquals("宝宝夜里总醒怎么办", first.getString("topicTitle"));
        assertEquals(0, first.getInt("isIncludeImage"));
    }

    @Test
    public void topicDetailsCommentReplyCollectShareAndReturn() throws Exception {
        logIn();
        topic("101", "辅食怎么加");
        HelpTopicListActivity list = joinedThemeTopics();
        XListView topics = list(list, R.id.xlistview);
        await(() -> rows(topics) == 1);
        topics.performItemClick(topics.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult asked = shadowOf(list).peekNextStartedActivityForResult();
        HelpTopicDetailsActivity details = next(list, HelpTopicDetailsActivity.class);
        ListView comments = (ListView) details.findViewById(R.id.listview);
        // The details load asynchronously, so the title is awaited before the first rows are read.
        await(() -> text(details.getWindow().getDecorView(), R.id.help_details_title).equals("辅食怎么加"));
        assertEquals("内容", text(comments, R.id.help_details_summary));
        // Opening the topic once gives a view count of 1.
        assertEquals("1", text(comments, R.id.help_details_view_count));

        EditText input = (EditText) details.findViewById(R.id.comment_input);
        input.setText("先加米粉");
        input.setSelection(input.length());
        // The panel toggle shows the emoji grid, and idling lets it fill before an item is
        // clicked.
        details.findViewById(R.id.toggle_panel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) details.findViewById(R.id.emoji_pager).findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        details.findViewById(R.id.add_photo_button).performClick();
        String picked = new java.io.File("stubs/com/obnovel/backend/img/avatar.png").getAbsolutePath();
        photo(details, 1, new Intent().putExtra("all_path", new String[] {picked}));
        // Attaching a picture shows the scroll area that holds it.
        assertEquals(View.VISIBLE, details.findViewById(R.id.scroll).getVisibility());
        // This button sends the comment with its emoji and one picture.
        details.findViewById(R.id.like_button).performClick();
        await(() -> comments.getAdapter().getCount() == 2);
        JSONObject first = (JSONObject) comments.getAdapter().getItem(1);
        assertTrue(first.getString("commentContent").matches("先加米粉\\[.+\\]"));
        assertEquals(1, first.getJSONArray("commentImageUrlList").length());
        // The reply count shown reads "1".
        assertEquals("1", text(comments, R.id.normal_reply_button));

        // Tapping the comment turns the input into a reply to its author, the nickname set at
        // registration.
        comments.performItemClick(null, 1, 1);
        assertEquals("回复小云：", input.getHint().toString());
        input.setText("再加蛋黄");
        details.findViewById(R.id.like_button).performClick();
        await(() -> comments.getAdapter().getCount() == 3);
        JSONObject reply = (JSONObject) comments.getAdapter().getItem(2);
        // The reply carries the comment it answers, with the same content.
        assertEquals(first.getString("commentContent"), reply.getJSONObject("replyComment").getString("commentContent"));

        details.findViewById(R.id.title_more).performClick();
        View popup = shadowOf(Screens.app()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.popup_collect).performClick();
        // Collecting changes the popup's item to offer cancelling the collect.
        await(() -> details.getString(R.string.cancel_collect).equals(text(popup, R.id.popup_collect)));
        details.findViewById(R.id.title_more).performClick();
        popup.findViewById(R.id.popup_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing passes a title URL that contains the topic's id.
        assertTrue(ShareSDK.getLastShareParams().getTitleUrl().contains(((JSONObject) topics.getAdapter().getItem(1)).getString("topicId")));

        details.findViewById(R.id.title_back).performClick();
        // Leaving details reports isCollect 1, and the list row shows the change once the result
        // is delivered.
        assertEquals(1, shadowOf(details).getResultIntent().getIntExtra("isCollect", 0));
        shadowOf(list).receiveResult(asked.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("1", text(topics.getChildAt(1), R.id.textView3));
    }
}
