/*
 * Drives the rearing tab of the app end to end under Robolectric, clicking through real screens
 * and checking the intents, toasts, dialogs, popups and view texts they produce. Each test builds
 * HomeActivity, opens the rearing tab with rearingTab, then follows rows, filters and buttons into
 * the member list, read, play, comment and picture-viewer screens. setUp clears the app's static
 * preference fields, reruns MyApplication.onCreate and starts BackendServer before each test, and
 * tearDown stops it. Tests that need an account call register before opening any screen, then call
 * loginFromPrompt right after the click that raised the login prompt.
 */
package com.obnovel.rearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.activity.rearing.LookCaricatureActivity;
import com.obnovel.activity.rearing.ThemeMemberCommentListActivity;
import com.obnovel.activity.rearing.ThemeMemberListActivity;
import com.obnovel.activity.rearing.ThemeMemberPlayDetailsActivity;
import com.obnovel.activity.rearing.ThemeMemberReadDetailsActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.IdentifyingCodeFetcher;
import com.obnovel.net.task.RegisterTask;
import com.obnovel.net.task.VerifyCodeTask;
import com.obnovel.util.ExternalCacheUtils;
import com.obnovel.util.PasswordHasher;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the rearing tab, each from the app's home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RearingJobsTest {

    /**
     * register and loginFromPrompt share these two values, so the login form types the account
     * that was just created; the password is sent hashed and upper-cased on register but typed
     * plain on login.
     */
    private static final String MOBILE = "13800000009", PASSWORD = "secret1";

    @Before
    public void setUp() throws Exception {
        // the app keeps its preference files in static fields: a fresh install per test
        for (String name : new String[] {"configPrefs", "messagePrefs"}) {
            // The fields are looked up by their exact names, so renaming either one in
            // MyApplication makes every test fail here with NoSuchFieldException.
            Field prefs = MyApplication.class.getDeclaredField(name);
            prefs.setAccessible(true);
            // A null receiver works only because these fields are static.
            prefs.set(null, null);
        }
        ((MyApplication) Screens.app()).onCreate();
        // Without this, a page bitmap decoded in an earlier test could sit in the memory cache and
        // make shown() pass before this test's own load happens.
        ImageLoader.getInstance().clearMemoryCache();
        // Started after onCreate, so each test gets its own server, which tearDown stops.
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Registers a user through the app's own register tasks. */
    private static void register() throws Exception {
        // The tasks are called with run() on the test thread rather than started on their own
        // threads; their results go to this main-looper handler.
        Handler handler = new Handler(Looper.getMainLooper());
        new IdentifyingCodeFetcher(handler, Screens.app(), MOBILE, 0).run();
        // Must follow the fetcher: it passes the code the server issued for MOBILE in the step
        // above, then RegisterTask sends the account details.
        new VerifyCodeTask(handler, Screens.app(), MOBILE, BackendServer.verificationCode(MOBILE)).run();
        new RegisterTask(handler, Screens.app(), new JSONObject().put("userMobile", MOBILE)
                .put("userPassword", PasswordHasher.hash(PASSWORD).toUpperCase()).put("userNickname", "豆豆妈")
                .put("userArea", "北京 东城").put("userAttribute", 1)).run();
    }

    /** Answers the app's login prompt on this screen: logs in and comes back. */
    private static void loginFromPrompt(Activity screen) throws Exception {
        // The latest dialog is the login prompt only because the caller clicked the guarded view
        // just before this call.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so that LoginActivity has been started before
        // Screens.next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = Screens.next(screen, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // Blocks until the login screen closes itself; isLoggedIn is checked only after that.
        Screens.await(login::isFinishing);
        assertTrue(MyApplication.isLoggedIn());
    }

    /** The first view under root with this id whose text is text (or any text when null). */
    static View find(View root, int id, String text) {
        // Pre-order, depth-first search. When text is non-null, any view with a matching id is
        // cast to TextView, so ids passed with a text must belong to text views. Example: a group
        // with children A (id x, "a") and B (id x, "b"): find(group, x, "b") skips A and returns
        // B.
        if (root.getId() == id && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View found = find(((ViewGroup) root).getChildAt(k), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Nothing under root matched: callers then get null, and a chained call on it throws.
        return null;
    }

    /** The texts of the views with this id under root, in order. */
    static String texts(View root, int id) {
        // Each matching text is followed by ';', in pre-order. For example, a grid whose two part
        // buttons show "1" and "2" gives "1;2;", the string
        // playDetailsKeepTheReadingProgressAndContinue asserts.
        StringBuilder out = new StringBuilder();
        if (root.getId() == id) {
            out.append(((TextView) root).getText()).append(';');
        }
        // The instanceof test sits in the loop condition, so a plain view skips the loop and
        // contributes only its own text.
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            out.append(texts(((ViewGroup) root).getChildAt(k), id));
        }
        return out.toString();
    }

    /** Opens a recommended member of the rearing tab, as a tap on its row does. */
    private static <T extends Activity> T openMember(HomeActivity home, String title, Class<T> type) {
        ((View) find(home.findViewById(R.id.rearing_member_container_layout), R.id.member_title_tv, title).getParent().getParent()).performClick();
        // The click on the title's grandparent row is what starts the screen; Screens.next then
        // yields that screen, typed as T.
        return Screens.next(home, type);
    }

    /** Opens 小熊过生日 and waits for its parts. */
    private static ThemeMemberPlayDetailsActivity openPlay(HomeActivity home) throws Exception {
        ThemeMemberPlayDetailsActivity play = openMember(home, "小熊过生日", ThemeMemberPlayDetailsActivity.class);
        GridView parts = play.findViewById(R.id.part_container);
        // The play screen loads its parts asynchronously. The later tests address the parts by
        // grid positions 0 and 1, so they rely on this count of 2.
        Screens.await(() -> parts.getChildCount() == 2);
        return play;
    }

    /** A finger drawn across the view by dx pixels, as a swipe. */
    private static void swipe(View view, float dx) {
        // All event times are offsets from this one start time.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            // Ten moves, 10 ms apart, each a tenth of dx further along. With dx = 200, the finger
            // passes x+20, x+40, … up to x+200; the up event comes at 110 ms. A positive dx drags
            // rightwards, towards the previous page.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, x + dx * k / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        // The first idle runs the pager's settle work queued by the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the frames that let the page settle (nothing draws here)
        for (int k = 0; k < 3; k++) {
            // Nothing draws under Robolectric, so computeScroll is called by hand to advance the
            // pager's scroller.
            view.computeScroll();
        }
        // The second idle lets page-change callbacks, such as the counter update, run after the
        // scroll ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Whether the image view shows a loaded page (240x320), not the loader's 48x48 stub. */
    private static boolean shown(ImageView view) {
        // Only the width is compared: 240 tells a loaded page apart from the 48-wide stub.
        return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 240;
    }

    private HomeActivity rearingTab() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and tabs are
        // live.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_rearing).performClick();
        // The tab fills in asynchronously; the row for 小熊过生日 is the sign that the recommended
        // members have arrived.
        Screens.await(() -> home.findViewById(R.id.rearing_member_container_layout) != null
                && find(home.findViewById(R.id.rearing_member_container_layout), R.id.member_title_tv, "小熊过生日") != null);
        return home;
    }

    @Test
    public void rearingTabFiltersSortsAndOpensMember() throws Exception {
        HomeActivity home = rearingTab();
        View sorts = home.findViewById(R.id.rearing_sort_container_layout);
        // first sort: two themes on one page
        ViewPager pager = (ViewPager) find(((ViewGroup) sorts).getChildAt(0), R.id.sort_item_vp, null);
        // One page in the first sort's pager means both of its themes fit on that page.
        assertEquals(1, pager.getAdapter().getCount());
        Screens.await(() -> find(pager, R.id.theme_name_2, "儿歌童谣") != null);
        assertEquals("(3篇)", ((TextView) find(pager, R.id.member_count_1, null)).getText().toString());

        // the age-group filter
        home.findViewById(R.id.title_mid_text).performClick();
        // The title click shows the filter as a PopupWindow, which is found through the
        // application's shadow.
        PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView filters = (ListView) popup.getContentView().findViewById(R.id.topic_filter_lv);
        assertEquals(3, filters.getAdapter().getCount());
        // Position 2 is 1-3岁, the third of the three entries 全部, 0-1岁 and 1-3岁.
        filters.performItemClick(null, 2, 2);
        assertEquals("1-3岁", ((TextView) home.findViewById(R.id.rearing_fragment_title_tv)).getText().toString());
        // For this age group the first theme's count falls from (3篇) to (2篇), which shows the
        // sorts were reloaded with the filter.
        Screens.await(() -> find(((ViewGroup) sorts).getChildAt(0), R.id.member_count_1, "(2篇)") != null);

        // a theme opens its members for the chosen age group
        find(((ViewGroup) sorts).getChildAt(0), R.id.theme_image_1, null).performClick();
        // The intent is only recorded here, not run, so no ThemeMemberListActivity is created.
        Intent themeIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeMemberListActivity.class.getName(), themeIntent.getComponent().getClassName());
        assertEquals("201", themeIntent.getStringExtra("themeId"));
        // The extras are strings; the age group chosen above arrives as "2".
        assertEquals("2", themeIntent.getStringExtra("ageGroupId"));

        // a recommended member opens its details
        assertEquals("301", openMember(home, "小熊过生日", ThemeMemberPlayDetailsActivity.class).getIntent().getStringExtra("memberId"));
    }

    @Test
    public void aFilterPickedWhileAPullRefreshRunsIsWhatShows() throws Exception {
        HomeActivity home = rearingTab();
        // Drains pending work first, so that the isIdle loop below only ends when the refresh's
        // own result has been queued.
        shadowOf(Looper.getMainLooper()).idle();
        // a finger pulls the tab down and lets go; the refresh's result waits in the main looper's queue
        View scroll = home.findViewById(R.id.rearing_container_sv);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves from y = 40 to 400 in steps of 30 (13 moves) pull the content 390 px below the
        // down point.
        for (int y = 40; y <= 400; y += 30) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // A top padding of 0 on the pull header means it is fully shown, i.e. the refresh has
        // started.
        assertEquals(0, ((ViewGroup) ((ViewGroup) scroll).getChildAt(0)).getChildAt(0).getPaddingTop()); // the header shows: refreshing
        // Polls for at most 750 × 20 ms = 15 s, until a message waits in the main looper; the
        // message is left unprocessed.
        for (int k = 0; k < 750 && shadowOf(Looper.getMainLooper()).isIdle(); k++) {
            Thread.sleep(20);
        }
        // meanwhile 1-3岁 is picked in the popup, and that load returns too
        home.findViewById(R.id.title_mid_text).performClick();
        ListView filters = shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.topic_filter_lv);
        // The filter is picked while the refresh's result is still unhandled, so the two loads
        // overlap.
        filters.performItemClick(null, 2, 2);
        // Gives the filter's request time to return before the queued messages are run.
        Thread.sleep(1000);
        View sorts = home.findViewById(R.id.rearing_sort_container_layout);
        // Both results are handled by now; the counts must be the filtered ones, (2篇), not the
        // refresh's unfiltered (3篇).
        Screens.await(() -> find(((ViewGroup) sorts).getChildAt(0), R.id.member_count_1, "(2篇)") != null);
        StringBuilder descs = new StringBuilder();
        // The popup's list must still hold exactly the three age groups, in order, after the
        // overlapping loads.
        for (int k = 0; k < filters.getAdapter().getCount(); k++) {
            descs.append(((JSONObject) filters.getAdapter().getItem(k)).optString("desc")).append(';');
        }
        assertEquals("全部;0-1岁;1-3岁;", descs.toString());
    }

    @Test
    public void themeMembersSortByDatePlaysAndName() throws Exception {
        HomeActivity home = rearingTab();
        // one play of 小熊过生日, from the tab's recommended members
        openPlay(home);

        find(((ViewGroup) home.findViewById(R.id.rearing_sort_container_layout)).getChildAt(0), R.id.theme_image_1, null).performClick();
        ThemeMemberListActivity list = Screens.next(home, ThemeMemberListActivity.class);
        View rows = list.findViewById(R.id.list);
        // The list loads with its default order before any sort is picked.
        Screens.await(() -> texts(rows, R.id.title).equals("月亮船;中秋的月亮;小熊过生日;"));
        // items[k] is paired with orders[k]: hotter, comprehensive and name sorts, each with its
        // expected title order.
        int[] items = {R.id.tv_theme_member_list_sort_hotter, R.id.tv_theme_member_list_sort_comprehensive, R.id.tv_theme_member_list_sort_name};
        String[] orders = {"小熊过生日;月亮船;中秋的月亮;", "月亮船;中秋的月亮;小熊过生日;", "小熊过生日;月亮船;中秋的月亮;"};
        for (int k = 0; k < items.length; k++) {
            // The sort popup is reopened each round, because picking an item closes it.
            list.findViewById(R.id.tv_theme_member_list_sort).performClick();
            PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(items[k]).performClick();
            // Copied into a local so the lambda can capture it.
            String order = orders[k];
            Screens.await(() -> texts(rows, R.id.title).equals(order));
        }
        // a row opens its member (position 0 is the list's header)
        ((XListView) rows).performItemClick(null, 3, 3);
        assertEquals("304", Screens.next(list, ThemeMemberReadDetailsActivity.class).getIntent().getStringExtra("memberId"));
    }

    @Test
    public void readDetailsShowTheArticleCollectShareAndComments() throws Exception {
        // The account must exist before the login prompt is answered below.
        register();
        HomeActivity home = rearingTab();
        ThemeMemberReadDetailsActivity read = openMember(home, "宝宝辅食添加指南", ThemeMemberReadDetailsActivity.class);
        WebView web = read.findViewById(R.id.wv_read_details);
        Screens.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("宝宝辅食添加指南", ((TextView) read.findViewById(R.id.tv_read_details_top_title)).getText().toString());
        // The test thread fetches the loaded URL itself, because the shadowed WebView does not
        // render the page.
        try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("从米粉开始"));
        }

        // collecting asks a new user to log in first
        ImageView collect = read.findViewById(R.id.collect_layout);
        // The first click raises the login prompt; only the second click, made after logging in,
        // collects the member.
        collect.performClick();
        loginFromPrompt(read);
        collect.performClick();
        Screens.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The icon's background resource changes to the collected state.
        assertEquals(R.drawable.collect_icon_y, shadowOf(collect.getBackground()).getCreatedFromResId());

        read.findViewById(R.id.share_layout).performClick();
        Screens.await(() -> ShareSDK.getLastShareParams() != null);
        assertEquals("宝宝辅食添加指南", ShareSDK.getLastShareParams().getTitle());
        // The shared link ends with this member's id, 303.
        assertTrue(ShareSDK.getLastShareParams().getTitleUrl().endsWith("memberId=303"));

        read.findViewById(R.id.comment_layout).performClick();
        // The comment button's intent carries both the member id and its title.
        Intent comments = shadowOf(read).getNextStartedActivity();
        assertEquals(ThemeMemberCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("303", comments.getStringExtra("memberId"));
        assertEquals("宝宝辅食添加指南", comments.getStringExtra("memberTitle"));
    }

    @Test
    public void readDetailsOpenedOfflineSayTheNetworkIsNotConnected() throws Exception {
        HomeActivity home = rearingTab();
        ConnectivityManager manager = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so that it can be put back at the end.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // A null active network makes the app see the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ThemeMemberReadDetailsActivity read = openMember(home, "宝宝辅食添加指南", ThemeMemberReadDetailsActivity.class);
        String prompt = read.getString(R.string.common_toast_net_not_connect);
        // The read screen reports the lost connection in a dialog whose message view holds the
        // not-connected string.
        Screens.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && prompt.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
        shadowOf(manager).setActiveNetworkInfo(connected);
    }

    @Test
    public void playDetailsKeepTheReadingProgressAndContinue() throws Exception {
        HomeActivity home = rearingTab();
        ThemeMemberPlayDetailsActivity play = openPlay(home);
        assertEquals("小熊过生日", ((TextView) play.findViewById(R.id.title_tv)).getText().toString());
        Button playButton = play.findViewById(R.id.complete_play_button);
        assertEquals("开始播放", playButton.getText().toString());
        GridView parts = play.findViewById(R.id.part_container);
        // Two parts, labelled 1 and 2.
        assertEquals("1;2;", texts(parts, R.id.part_button));

        // reading part 2 is kept in the local database
        parts.performItemClick(parts.getChildAt(1), 1, 1);
        Intent reader = shadowOf(play).getNextStartedActivity();
        assertEquals(LookCaricatureActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("partNumber"));

        // the next visit continues from there
        ThemeMemberPlayDetailsActivity again = openPlay(home);
        Button continueButton = again.findViewById(R.id.complete_play_button);
        // On a new visit the button offers to continue from part 2 instead of starting playback.
        assertEquals("续读 2", continueButton.getText().toString());
        GridView parts2 = again.findViewById(R.id.part_container);
        // The remembered part's button is drawn in the selected state.
        assertEquals(R.drawable.part_button_selected, shadowOf(find(parts2.getChildAt(1), R.id.part_button, null).getBackground()).getCreatedFromResId());
        continueButton.performClick();
        reader = shadowOf(again).getNextStartedActivity();
        assertEquals(LookCaricatureActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("partNumber"));
        assertEquals("301", reader.getStringExtra("memberId"));
    }

    @Test
    public void chosenPartsDownloadUnpackAndShowAsDownloaded() throws Exception {
        // External storage must report as mounted for the download to use the external cache
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = rearingTab();
        ThemeMemberPlayDetailsActivity play = openPlay(home);
        GridView parts = play.findViewById(R.id.part_container);
        // Edit mode makes taps select parts instead of opening them.
        play.findViewById(R.id.edit_btn).performClick();
        parts.performItemClick(parts.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, parts.getChildAt(0).findViewById(R.id.check_icon).getVisibility());
        // The subtitle counts the selection by putting 1 in place of {0}.
        assertEquals(play.getString(R.string.selected_part_num).replace("{0}", "1"),
                ((TextView) play.findViewById(R.id.playing_sub)).getText().toString());
        play.findViewById(R.id.download_btn).performClick();
        assertEquals(play.getString(R.string.parts_already_add), ShadowToast.getTextOfLatestToast());
        // Once the download has been queued, the selection's check icon is hidden.
        Screens.await(() -> parts.getChildAt(0).findViewById(R.id.check_icon).getVisibility() == View.GONE);

        // Unpacked parts are kept under ObnovelDownload, named by title plus part number.
        File unpacked = new File(ExternalCacheUtils.getExternalCacheDirectory(play), "ObnovelDownload/小熊过生日1");
        // The part's archive unpacks into two files, one per page.
        Screens.await(() -> unpacked.isDirectory() && unpacked.list().length == 2);
        assertTrue(new File(unpacked, "1.png").length() > 0);

        ThemeMemberPlayDetailsActivity again = openPlay(home);
        GridView parts2 = again.findViewById(R.id.part_container);
        // Only the downloaded first part shows the mark on the next visit.
        assertEquals(View.VISIBLE, parts2.getChildAt(0).findViewById(R.id.downloaded_mark).getVisibility());
        assertEquals(View.GONE, parts2.getChildAt(1).findViewById(R.id.downloaded_mark).getVisibility());
        // and it reads from the unpacked files, with no server
        BackendServer.stop();
        parts2.performItemClick(parts2.getChildAt(0), 0, 0);
        ViewPager pages = Screens.next(again, LookCaricatureActivity.class).findViewById(R.id.gallery);
        assertEquals(2, pages.getAdapter().getCount());
        // Each page's image view is tagged image#<index>; the first page must load to the full 240
        // width.
        Screens.await(() -> shown((ImageView) pages.findViewWithTag("image#0")));
    }

    @Test
    public void pictureViewerZoomsAndSwipesOnToTheNextAndPreviousPart() throws Exception {
        HomeActivity home = rearingTab();
        ThemeMemberPlayDetailsActivity play = openPlay(home);
        GridView parts = play.findViewById(R.id.part_container);
        // Opens part 2 (grid position 1) at its first page.
        parts.performItemClick(parts.getChildAt(1), 1, 1);
        LookCaricatureActivity viewer = Screens.next(play, LookCaricatureActivity.class);
        ViewPager pager = viewer.findViewById(R.id.gallery);
        TextView counter = viewer.findViewById(R.id.page_counter);
        assertEquals("1/2", counter.getText().toString());

        // before the first page: the previous part, at its last page
        swipe(pager, 200);
        assertEquals("2/2", counter.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // past its last page: the next part again, at its first page
        swipe(pager, -200);
        assertEquals("1/2", counter.getText().toString());
        // The pager holds part 2's pages again, so the current item is back at 0.
        assertEquals(0, pager.getCurrentItem());
        // the page, from the network, zooms in on a double tap
        ImageViewTouch page = (ImageViewTouch) pager.findViewWithTag("image#0");
        Screens.await(() -> shown(page));
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each with down and up 50 ms apart, make a double tap.
        for (int k = 0; k < 2; k++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t + 100 * k, t + 100 * k, MotionEvent.ACTION_DOWN, 100, 100, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t + 100 * k, t + 100 * k + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // The zoom is animated, so the test waits for the scale to pass 1.5.
        Screens.await(() -> page.getScale() > 1.5f);
        // closing keeps the part read
        viewer.findViewById(R.id.baby_show_details_top_layout).performClick();
        // Closing the viewer keeps the reading progress, so the play screen offers to continue
        // from part 2.
        assertEquals("续读 2", ((Button) openPlay(home).findViewById(R.id.complete_play_button)).getText().toString());
    }

    @Test
    public void memberCommentsListAndTakeAnEmojiComment() throws Exception {
        register();
        HomeActivity home = rearingTab();
        ThemeMemberReadDetailsActivity read = openMember(home, "宝宝辅食添加指南", ThemeMemberReadDetailsActivity.class);
        // Waits for the article to load before opening its comments.
        Screens.await(() -> shadowOf((WebView) read.findViewById(R.id.wv_read_details)).getLastLoadedUrl() != null);
        read.findViewById(R.id.comment_layout).performClick();
        ThemeMemberCommentListActivity comments = Screens.next(read, ThemeMemberCommentListActivity.class);
        View empty = comments.findViewById(R.id.empty_layout);
        // A member with no comments shows the empty layout with the hint_h text.
        Screens.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(comments.getString(R.string.hint_h), ((TextView) comments.findViewById(R.id.empty_title)).getText().toString());

        View submit = comments.findViewById(R.id.btn_comment_submit);
        submit.performClick();
        // The first submit only raised the login prompt; after login the second submit checks the
        // input.
        loginFromPrompt(comments);
        submit.performClick();
        // An empty input is refused with a toast, and nothing is sent.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText input = comments.findViewById(R.id.comment_input);
        input.setText("真好");
        // The cursor sits after the two characters, so the emoji is inserted at the end of the
        // text.
        input.setSelection(2);
        comments.findViewById(R.id.iv_comment_emoji_toggle).performClick();
        ViewPager emojis = comments.findViewById(R.id.emoji_pager);
        Screens.await(() -> emojis.findViewById(R.id.gridView) != null && ((GridView) emojis.findViewById(R.id.gridView)).getChildCount() > 0);
        GridView board = emojis.findViewById(R.id.gridView);
        board.performItemClick(board.getChildAt(0), 0, 0);
        // A picked emoji enters the input as a bracketed code after the text.
        assertTrue(input.getText().toString().matches("真好\\[.+\\]"));
        submit.performClick();

        View list = comments.findViewById(R.id.list);
        Screens.await(() -> list.getVisibility() == View.VISIBLE && find(list, R.id.content_text, null) != null);
        CharSequence row = ((TextView) find(list, R.id.content_text, null)).getText();
        // Each row starts with the registered nickname and a full-width colon.
        assertTrue(row.toString(), row.toString().startsWith("豆豆妈：真好"));
        // Exactly one ImageSpan shows that the bracketed code in the row is drawn as an image.
        assertEquals(1, ((Spanned) row).getSpans(0, row.length(), ImageSpan.class).length);
        // The input is cleared after a comment is sent.
        assertEquals("", input.getText().toString());
    }
}
