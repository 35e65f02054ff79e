/*
 * Drives the baby-show screens end to end under Robolectric by starting each test from the home
 * screen. Every test first creates its members, shows, likes and comments through the app's own
 * request classes (member, post, call, as). It then clicks views or dispatches built touch
 * gestures, and uses Screens.await to wait for results that load asynchronously. The state the
 * tests share is the static session in MyApplication: login() sets it through the login screen,
 * and as() swaps it for one call and then restores it. setUp gives each test a fresh install and a
 * running backend, and tearDown stops the backend again.
 */
package com.obnovel.baby;

import static com.obnovel.Screens.app;
import static com.obnovel.Screens.await;
import static com.obnovel.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.baby.AddBabyShowActivity;
import com.obnovel.activity.baby.BabyShowDetailsActivity;
import com.obnovel.activity.baby.BabyShowImageDetailsActivity;
import com.obnovel.activity.baby.BabyShowLikeUserActivity;
import com.obnovel.activity.baby.BabyShowRecordActivity;
import com.obnovel.activity.baby.InvitedToPlayActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.activity.msgCenter.ActivityMessageCenter;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.home.HomeActivity;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The baby tab's jobs, each from the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BabyShowJobsTest {

    @Before
    public void setUp() throws Exception {
        // Storage is reported as mounted before the install is reset, so any storage check the app
        // makes afterwards finds it available; the save test later writes into
        // MyApplication.imageDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app keeps its preference files in static fields: a fresh install per test
        Screens.freshInstall();
        // Set on every test, after the fresh install, so no value left over from an earlier test
        // carries into this one.
        MyApplication.isTestMode = false;
        // Each test seeds its own data after this point. Expectations such as exactly one row per
        // feed depend on nothing else having been posted.
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        // Paired with startBackend in setUp, so every test gets its own backend run.
        BackendServer.stop();
    }

    @Test
    public void babyTabHasNewHotAndNearbyAndItsTopButtons() throws Exception {
        // member returns the new user id, which post and as need in order to act as this member.
        String poster = member("13800000001", "Lily");
        post(poster, "first show");
        // The poster's location is uploaded so the nearby tab also has a row to list.
        as(poster, () -> call("uploadUserLocation", "longitude", 116.41, "latitude", 39.9042));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_pager);
        // Tab index 0 is the new feed, 1 the hot feed and 2 the nearby feed; list(home, tab) finds
        // each tab's list by this index.
        assertEquals(3, pager.getAdapter().getCount());
        for (int tab = 0; tab < 3; tab++) {
            // The page is selected before list() is called, so the pager has created that tab's
            // fragment before it is looked up.
            pager.setCurrentItem(tab);
            XListView list = list(home, tab);
            // rows leaves out the header and footer views, so 1 here means the single posted show.
            await(() -> rows(list) == 1);
        }

        // The message centre opens without a login, while the add-show button below first needs
        // one.
        home.findViewById(R.id.prev).performClick();
        next(home, ActivityMessageCenter.class);
        home.findViewById(R.id.next).performClick();
        // Nobody is logged in after the fresh install, so the add-show button only shows the
        // login-required dialog.
        assertEquals(app().getString(R.string.login_required_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Once the session is set through the login screen, the same click goes on to the add-show
        // screen.
        login("13800000001");
        home.findViewById(R.id.next).performClick();
        assertEquals(AddBabyShowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newAndHotFeedsPageAndRefreshAndALikeInDetailsShowsOnTheRow() throws Exception {
        String poster = member("13800000001", "Lily");
        // Twelve shows are posted so the feed needs two pages: 10 rows on the first and 2 more on
        // the second.
        for (int i = 1; i <= 12; i++) {
            post(poster, "show " + i);
        }
        member("13800000002", "Tom");
        login("13800000002");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        XListView list = list(home, 0);
        await(() -> rows(list) == 10);
        // Dragging up by 20000 px, as 500 steps of 40 px, reaches the list's end and loads the
        // next page.
        drag(list, -20000);
        await(() -> rows(list) == 12);
        post(poster, "show 13");
        // Dragging down refreshes from the top. The list drops back to one page of 10, with the
        // newest show at adapter position 1, just after the header.
        drag(list, 20000);
        await(() -> rows(list) == 10 && item(list.getAdapter(), 1).optString("showContent").equals("show 13"));
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(1);
        XListView hot = list(home, 1);
        await(() -> rows(hot) == 10);

        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(0);
        // The row view is kept before the details open, so the check at the end reads this same
        // view after the home screen resumes.
        View row = list.getChildAt(1);
        BabyShowDetailsActivity details = openShow(home);
        // Screens opened from the feed carry comeFrom 1; the assertion uses 0 as the default, so
        // it fails if the extra is missing.
        assertEquals(1, details.getIntent().getIntExtra("comeFrom", 0));
        details.findViewById(R.id.baby_show_details_like_button).performClick();
        await(() -> text(details, R.id.baby_show_details_like_number_text).equals("1"));
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing());
        // Pausing and resuming the home screen acts as coming back to it; the kept row must then
        // show the like made in details.
        controller.pause().resume();
        assertEquals("1", ((TextView) row.findViewById(R.id.innovation_like_number)).getText().toString());
    }

    @Test
    public void nearbyAsksToShareLocationThenListsShowsAroundTheFix() throws Exception {
        String poster = member("13800000001", "Lily");
        post(poster, "near show");
        as(poster, () -> call("uploadUserLocation", "longitude", 116.41, "latitude", 39.9042));
        String viewer = member("13800000002", "Tom");
        // The viewer's settings mark location sharing on (sharedLocation 1). Opening the nearby
        // tab then shows the sync question.
        as(viewer, () -> call("personalSetting", "msgNotice", 0, "babyShow", 0, "sharedLocation", 1));
        login("13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.asking_sync), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        XListView near = list(home, 2);
        await(() -> rows(near) == 1);
        // After the dialog is accepted, the test expects MyApplication.getSharedLocation() to read
        // 0.
        assertEquals(0, MyApplication.getSharedLocation());
        View row = near.getChildAt(1);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.nicknameText)).getText().toString());
        // The distance text is shown with two decimal places and the unit "m".
        assertEquals("222.00 m", ((TextView) row.findViewById(R.id.disText)).getText().toString());

        // Tapping the avatar opens the poster's record, and the poster's user id travels in the
        // userInfo JSON extra.
        row.findViewById(R.id.avatar).performClick();
        assertEquals(poster, new JSONObject(next(home, BabyShowRecordActivity.class).getIntent().getStringExtra("userInfo")).getString("userId"));
        // The grid's square image opens the full-screen viewer, and the follow button opens the
        // invite screen.
        row.findViewById(R.id.imageGrid).findViewById(R.id.square_image).performClick();
        next(home, BabyShowImageDetailsActivity.class);
        row.findViewById(R.id.followButton).performClick();
        next(home, InvitedToPlayActivity.class);
    }

    @Test
    public void showDetailsWithLikeCollectShareAndItsResult() throws Exception {
        post(member("13800000001", "Lily"), "hello baby");
        member("13800000002", "Tom");
        login("13800000002");
        BabyShowDetailsActivity details = openShow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertEquals("hello baby", text(details, R.id.baby_show_details_content));
        assertEquals("Lily", text(details, R.id.baby_show_details_user_nickname));
        assertEquals("0", text(details, R.id.baby_show_details_like_number_text));
        // The first like raises the count to 1. The grid holds a single image because post() falls
        // back to one default image.
        details.findViewById(R.id.baby_show_details_like_button).performClick();
        await(() -> text(details, R.id.baby_show_details_like_number_text).equals("1"));
        assertEquals(1, ((GridView) details.findViewById(R.id.baby_show_details_image_grid)).getAdapter().getCount());
        // A second like by the same member does not count again; it only shows the already-liked
        // toast.
        details.findViewById(R.id.baby_show_details_like_button).performClick();
        assertEquals(app().getString(R.string.you_have_some_great), ShadowToast.getTextOfLatestToast());

        // The share button opens a popup. Its popup_delete view works as the collect toggle, and
        // its text flips to cancel_collect once the request has succeeded.
        details.findViewById(R.id.baby_show_details_share_button).performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        TextView collect = (TextView) popup.findViewById(R.id.popup_delete);
        assertEquals(app().getString(R.string.collect), collect.getText().toString());
        collect.performClick();
        await(() -> collect.getText().toString().equals(app().getString(R.string.cancel_collect)));
        details.findViewById(R.id.baby_show_details_share_button).performClick();
        popup.findViewById(R.id.share).performClick();
        // The shared link ends with the show's id, which the details screen received as the showId
        // extra.
        assertTrue(ShareSDK.getLastShareParams().getTitleUrl().endsWith(details.getIntent().getStringExtra("showId")));

        // The top bar finishes the screen with RESULT_OK, and likeIsSucceed is true because a like
        // was made here.
        details.findViewById(R.id.baby_show_details_top_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("likeIsSucceed", false));
    }

    @Test
    public void commentWithEmojiAndReplyToATappedComment() throws Exception {
        String poster = member("13800000001", "Lily");
        post(poster, "hello baby");
        // The poster adds one top-level comment, with replyCommentId "0", to the newest show on
        // the new feed (type 0).
        as(poster, () -> call("submitBabyShowComment", "showId", call("getBabyList", "type", 0).getJSONArray("babyList")
                .getJSONObject(0).getString("showId"), "commentDetail", new JSONObject().put("commentContent", "so cute").put("replyCommentId", "0")));
        member("13800000002", "Tom");
        login("13800000002");
        BabyShowDetailsActivity details = openShow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        ListView comments = (ListView) details.findViewById(R.id.reply_listview);
        await(() -> comments.getAdapter().getCount() == 1);
        View send = details.findViewById(R.id.send_text_button);
        // Sending while the input is still empty only shows the content_not_null toast and sends
        // nothing.
        send.performClick();
        assertEquals(app().getString(R.string.content_not_null), ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.emoji_button).performClick();
        // The main looper is run until idle so the emoji pager can lay out its grid before the
        // test reads its children.
        shadowOf(Looper.getMainLooper()).idle();
        GridView emojis = (GridView) details.findViewById(R.id.emojipager).findViewById(R.id.gridView);
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        EditText input = (EditText) details.findViewById(R.id.send_input);
        input.append("nice");
        String typed = input.getText().toString();
        // The chosen emoji is inserted into the input as a token in square brackets, ahead of the
        // typed text.
        assertTrue(typed, typed.matches("\\[.+\\]nice"));
        send.performClick();
        // The wait needs both the new comment and an empty input, so the send has finished before
        // the list is read.
        await(() -> comments.getAdapter().getCount() == 2 && input.getText().length() == 0);
        assertEquals(typed, item(comments.getAdapter(), 1).getString("commentContent"));

        // Tapping the poster's comment switches the input to reply mode; the hint ends with the
        // nickname and a full-width colon.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        assertEquals(app().getString(R.string.data_replying_to) + "Lily：", input.getHint().toString());
        input.setText("thanks");
        send.performClick();
        await(() -> comments.getAdapter().getCount() == 3);
        // A reply carries the replied-to user's info, so the third comment names the poster.
        assertEquals("Lily", item(comments.getAdapter(), 2).getJSONObject("replyCommentUserInfo").getString("userNickname"));
    }

    @Test
    public void imagesFullScreenSwipeZoomRotateAndSave() throws Exception {
        // Two images are posted so the full-screen viewer has two pages to swipe between.
        post(member("13800000001", "Lily"), "two photos", "page_1.png", "page_2.png");
        BabyShowDetailsActivity details = openShow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The click listener on the image is only waited for here; the test treats it as the sign
        // that the image part has been set up.
        await(() -> details.findViewById(R.id.baby_show_details_image).hasOnClickListeners());
        details.findViewById(R.id.baby_show_details_image).performClick();
        BabyShowImageDetailsActivity viewer = next(details, BabyShowImageDetailsActivity.class);
        assertEquals("1/2", text(viewer, R.id.image_viewer_counter_text));
        View pager = viewer.findViewById(R.id.baby_show_image_details_view_pager);
        // A slow swipe to the left over three quarters of the width settles the pager on the
        // second page.
        swipe(pager, -pager.getWidth() * 3 / 4);
        assertEquals("2/2", text(viewer, R.id.image_viewer_counter_text));

        // Each page's image view is tagged with its index, so "image#1" is the second image.
        ImageViewTouch image = (ImageViewTouch) pager.findViewWithTag("image#1");
        // The wait lasts until a drawable taller than it is wide is shown; the rotate check below
        // waits for that shape to turn around.
        await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicHeight() > image.getDrawable().getIntrinsicWidth());
        // Two taps start 150 ms apart and each is held for 50 ms, which forms a double tap; the
        // image zooms to scale 2.
        for (long t : new long[] {0, 150}) {
            image.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(0, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        await(() -> image.getScale() == 2f);
        // The fingers move from 150 px to 50 px either side of the centre, which pinches the image
        // in below scale 2.
        pinch(image, 150, 50);
        assertTrue(image.getScale() < 2f);

        // rotate left does nothing until the page's full image has loaded
        await(() -> viewer.findViewById(R.id.baby_show_image_details_share_button).performClick()
                && image.getDrawable().getIntrinsicWidth() > image.getDrawable().getIntrinsicHeight());
        // The save button stores the page's HD image. The file is named by the MD5 name generator
        // applied to that image's HD URL, with ".jpg" added.
        viewer.findViewById(R.id.baby_show_image_details_save_button).performClick();
        await(() -> app().getString(R.string.save_image_s).equals(ShadowToast.getTextOfLatestToast()));
        String saved = new Md5FileNameGenerator().generate(viewer.getIntent().getStringArrayListExtra("imageUrlHD").get(1));
        assertTrue(new File(MyApplication.imageDir, saved + ".jpg").exists());
    }

    @Test
    public void likersListOpensTheTappedUsersRecord() throws Exception {
        post(member("13800000001", "Lily"), "hello baby");
        // The id of the newest show, read from the new feed (type 0), which is the show openShow
        // opens.
        String showId = call("getBabyList", "type", 0).getJSONArray("babyList").getJSONObject(0).getString("showId");
        for (String[] fan : new String[][] {{"13800000003", "Ann"}, {"13800000004", "Bob"}}) {
            // Each fan likes the show as themselves through as(), so both appear in the likers
            // list.
            as(member(fan[0], fan[1]), () -> call("submitBabyShowLike", "showId", showId, "type", 0));
        }
        // Nobody logs in here; the details screen and the likers list are opened without a
        // session.
        BabyShowDetailsActivity details = openShow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        details.findViewById(R.id.feed_item_like_icon).performClick();
        BabyShowLikeUserActivity likers = next(details, BabyShowLikeUserActivity.class);
        ListView users = (ListView) likers.findViewById(R.id.baby_show_like_user_listview);
        await(() -> users.getAdapter().getCount() == 2);
        // The second liker is expected in the second row, so the list keeps the order in which the
        // likes were made.
        assertEquals("Bob", ((TextView) users.getChildAt(1).findViewById(R.id.nickname_te)).getText().toString());
        users.performItemClick(users.getChildAt(1), 1, 1);
        BabyShowRecordActivity record = next(likers, BabyShowRecordActivity.class);
        assertEquals("Bob", text(record, R.id.baby_show_record_head_nickname_text));
    }

    @Test
    public void aUsersRecordPagesFollowsAndTakesBackTheCountsOfItsShows() throws Exception {
        String poster = member("13800000001", "Lily");
        for (int i = 1; i <= 12; i++) {
            post(poster, "show " + i);
        }
        member("13800000002", "Tom");
        login("13800000002");
        BabyShowDetailsActivity details = openShow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        details.findViewById(R.id.baby_show_details_user_portrait).performClick();
        BabyShowRecordActivity record = next(details, BabyShowRecordActivity.class);
        ListView shows = (ListView) record.findViewById(R.id.baby_show_record_list);
        // The record list holds one head row plus a first page of 10 shows.
        await(() -> shows.getAdapter().getCount() == 1 + 10);
        drag(shows, -20000);
        // Loading more adds the remaining 2 shows: 1 + 12.
        await(() -> shows.getAdapter().getCount() == 1 + 12);
        TextView follow = (TextView) record.findViewById(R.id.baby_show_record_head_follow_button);
        assertEquals(app().getString(R.string.attention), follow.getText().toString());
        // The follow button toggles: each successful request flips the text between attention and
        // cancel_attention.
        follow.performClick();
        await(() -> follow.getText().toString().equals(app().getString(R.string.cancel_attention)));
        follow.performClick();
        await(() -> follow.getText().toString().equals(app().getString(R.string.attention)));

        // Refreshing from the top brings the newest show back into the first row after the head,
        // at child 1.
        drag(shows, 20000);
        shows.performItemClick(shows.getChildAt(1), 1, 0);
        BabyShowDetailsActivity rowDetails = next(record, BabyShowDetailsActivity.class);
        await(() -> text(rowDetails, R.id.baby_show_details_like_number_text).equals("0"));
        rowDetails.findViewById(R.id.baby_show_details_like_button).performClick();
        await(() -> text(rowDetails, R.id.baby_show_details_like_number_text).equals("1"));
        rowDetails.findViewById(R.id.baby_show_details_top_layout).performClick();
        // Robolectric does not deliver results between activities on its own, so the details
        // result is handed to the record screen by hand; the row then shows the new like count.
        shadowOf(record).receiveResult(rowDetails.getIntent(), shadowOf(rowDetails).getResultCode(), shadowOf(rowDetails).getResultIntent());
        assertEquals("1", ((TextView) shows.getChildAt(1).findViewById(R.id.item_count)).getText().toString());

        // A record opened with the logged-in member's own userInfo hides the follow button, and
        // its sex icon leads to the add-show screen.
        Intent own = new Intent(app(), BabyShowRecordActivity.class).putExtra("userInfo", MyApplication.getUserInfoMessage());
        BabyShowRecordActivity mine = Robolectric.buildActivity(BabyShowRecordActivity.class, own).setup().get();
        assertEquals(View.GONE, mine.findViewById(R.id.baby_show_record_head_follow_button).getVisibility());
        mine.findViewById(R.id.baby_show_record_head_sex_icon).performClick();
        assertEquals(AddBabyShowActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- screens and gestures

    /** Opens the first show of the "new" feed and waits for its details. */
    static BabyShowDetailsActivity openShow(HomeActivity home) throws Exception {
        // Child 0 of the list is its header, so the first show is child 1. The empty-check on the
        // like count treats a filled count as the sign the details have loaded.
        XListView list = list(home, 0);
        await(() -> rows(list) > 0);
        tap(list.getChildAt(1));
        BabyShowDetailsActivity details = next(home, BabyShowDetailsActivity.class);
        await(() -> !text(details, R.id.baby_show_details_like_number_text).isEmpty());
        return details;
    }

    static XListView list(HomeActivity home, int tab) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_pager);
        // The tab fragment is found under the tag format "android:switcher:<pager id>:<position>".
        // It exists only once the pager has created that page, so a far tab must be selected
        // first.
        return (XListView) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab)
                .getView().findViewById(R.id.list_view_container);
    }

    static int rows(XListView list) {
        // Returns -1 until an adapter is set, so a wait for 0 or more rows stays false until then.
        // Example: 10 shows plus a header and a footer give 12 - 1 - 1 = 10.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static JSONObject item(Adapter adapter, int position) {
        // Positions count in the adapter's own terms, headers included, and every item is assumed
        // to be a JSONObject.
        return (JSONObject) adapter.getItem(position);
    }

    /** Drags a finger slowly (no fling) over the view by dy pixels, then lets go. */
    static void drag(View view, int dy) {
        slide(view, 0, dy);
        // The looper is run until idle so work posted on release, such as a refresh or a page
        // load, starts before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes a finger slowly across the view by dx pixels. */
    static void swipe(View view, int dx) {
        slide(view, dx, 0);
        // the page settles in the frames after (the last one completes the scroll)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();
        view.computeScroll();
    }

    /** Moves a finger from the view's centre by dx or dy pixels, 40 pixels a second, and lets go. */
    private static void slide(View view, int dx, int dy) {
        // The finger starts at the centre of the view, in the view's own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // dx + dy works as the length because one of them is always 0. Each step moves 40 px and
        // comes 1000 ms after the last, slow enough to avoid a fling. Lengths are rounded up to
        // whole steps: 100 px becomes 3 steps, or 120 px.
        for (int moved = 0; moved < Math.abs(dx + dy); moved += 40) {
            x += Math.signum(dx) * 40;
            y += Math.signum(dy) * 40;
            view.dispatchTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts 1000 ms after the last move, at the point the last move reached.
        view.dispatchTouchEvent(MotionEvent.obtain(0, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Two fingers on the view's centre line move from half a span of "from" to "to" pixels apart. */
    static void pinch(View view, int from, int to) {
        long t = 0;
        // The first finger goes down "from" px left of the centre; the pointer-down event then
        // adds finger index 1 the same distance to the right.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, view, from, 1));
        view.dispatchTouchEvent(fingers(t += 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), view, from, 2));
        // Half the span moves 10 px at a time towards "to", so to - from must be a multiple of 10
        // for the loop to end. Example: 150 to 50 sends moves at 150, 140 … 60, and the fingers
        // lift at 50.
        for (int half = from; half != to; half += Integer.signum(to - from) * 10) {
            view.dispatchTouchEvent(fingers(t += 10, MotionEvent.ACTION_MOVE, view, half, 2));
        }
        // Finger index 1 lifts first, then the last finger lifts with a one-pointer event.
        view.dispatchTouchEvent(fingers(t += 10, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), view, to, 2));
        view.dispatchTouchEvent(fingers(t + 10, MotionEvent.ACTION_UP, view, to, 1));
    }

    static MotionEvent fingers(long t, int action, View view, int half, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits "half" px left of the centre and finger 1 "half" px right, so the
            // fingers are 2 × half apart; with count 1 only finger 0 is built.
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -half : half);
            coords[i].y = view.getHeight() / 2f;
            coords[i].pressure = coords[i].size = 1;
        }
        // Pressure and size are 1 for each pointer, the x and y precision are 1, and the meta
        // state, buttons, device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, t, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Taps the middle of a row of a list. */
    static void tap(View row) {
        // The tap goes to the row's parent at the row's centre, worked out in the parent's
        // coordinates, so the list's own item-click handling runs. The 50 ms press is short enough
        // to count as a tap.
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---- the app's own request path makes members and their shows; login goes through its screen

    static JSONObject call(String action, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        // kv alternates keys and values: each even index must be a String key, and an odd length
        // fails when the last value is read.
        for (int i = 0; i < kv.length; i += 2) {
            body.put((String) kv[i], kv[i + 1]);
        }
        // The request is sent with send(), and its result is checked at once. Code 0 counts as
        // success, and on any other code the assertion message names the action and the server's
        // message.
        ApiResult result = new ApiRequest(action, body, app()).send();
        assertEquals(action + ": " + result.getMessage(), 0, result.getCode());
        return result.getBody();
    }

    /** Registers a member with a baby, as the register screens send it; returns the user id. */
    static String member(String mobile, String nickname) throws Exception {
        // Every member uses the password "secret", which login() also uses.
        return Screens.registerByRequest(mobile, "secret", new JSONObject().put("userNickname", nickname).put("userAttribute", 0)
                .put("babyNickname", nickname + " baby").put("babySex", 0).put("babyBirthday", "2014-01-01"));
    }

    /** Posts a show (one image unless named) as the given member, as the add-show screen sends it. */
    static void post(String userId, String content, String... images) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // With no image names given, the show gets the single image page_1.png.
        for (String image : images.length == 0 ? new String[] {"page_1.png"} : images) {
            paths.add("stubs/com/obnovel/backend/img/" + image);
        }
        // The images are uploaded with a null body, and the returned imageUrlList becomes the
        // show's shareImageUrlList.
        JSONArray urls = new ApiRequest("uploadImage", null, app()).sendList(paths).getBody().getJSONArray("imageUrlList");
        // Only the addBabyShow call runs as the poster; the upload above runs under whatever
        // session is current.
        as(userId, () -> call("addBabyShow", "showDetail", new JSONObject().put("shareContent", content)
                .put("createTime", MyApplication.getCurrentTime()).put("shareImageUrlList", urls)));
    }

    /**
     * Lets lambdas return a value and throw checked exceptions; as() ignores the value.
     */
    interface Call {
        Object run() throws Exception;
    }

    /** Sends requests as the given member. */
    static void as(String userId, Call call) throws Exception {
        // The current session is saved and then restored in finally, so a session set by login()
        // survives the call even if it throws. The call itself runs with userType 1.
        String viewer = MyApplication.userId;
        int type = MyApplication.userType;
        MyApplication.userId = userId;
        MyApplication.userType = 1;
        try {
            call.run();
        } finally {
            MyApplication.userId = viewer;
            MyApplication.userType = type;
        }
    }

    /** Logs in on the login screen. */
    static void login(String mobile) throws Exception {
        // A fresh login screen is built for each login, and Screens.logIn enters the mobile number
        // and the password that member() registered.
        Screens.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, "secret");
    }
}
