/*
 * Robolectric tests that drive the app's baby-show, gallery, map and invite screens against the
 * in-process backend, which is started with fresh data before each test and stopped after it. A
 * content provider registered under the media store authority serves the three PNG files that
 * setUp writes, so the gallery always finds the same images. The helpers at the bottom set up
 * users through the app's own tasks and screens: signUp registers, logIn goes through the login
 * prompt and screen, and postShow uploads and posts. Screens that return a result are answered by
 * building the target activity from the recorded request and feeding its result back with
 * receiveResult. Each test keeps the app's order: a user is signed up before logging in, and
 * logged in before posting or inviting.
 */
package com.obnovel.baby;

import static com.obnovel.Screens.await;
import static com.obnovel.Screens.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.baby.AddBabyShowActivity;
import com.obnovel.activity.baby.BabyShowRecordActivity;
import com.obnovel.activity.baby.InvitedToPlayActivity;
import com.obnovel.activity.baby.SelectAddressActivity;
import com.obnovel.activity.mine.MyPlayActivity;
import com.obnovel.activity.msgCenter.ActivityMessageCenter;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.gallery.select.photo.PickMoreImageGalleryActivity;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.AddBabyShowTask;
import com.obnovel.net.task.UploadImagesTask;
import com.obnovel.service.UploadUserLocationService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a baby show, the gallery picker, choosing a place, inviting to play. */
@RunWith(RobolectricTestRunner.class)
public class AddShowJobsTest {

    /** The device's media store: the images this run puts there, oldest first. */
    static final List<String> photos = new ArrayList<>();

    /**
     * Answers media store queries from the photos list; an image query from the gallery lands here
     * because setUp registers this class under MediaStore.AUTHORITY.
     */
    public static final class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection, selection and order are ignored: every query gets the same two
            // columns, one row per file in photos order, with ids starting at 1 (photo0 is id 1,
            // photo2 is id 3).
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int k = 0; k < photos.size(); k++) cursor.addRow(new Object[] {photos.get(k), k + 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not served: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // a fresh install: no preferences kept from an earlier test's application
        Screens.forgetPreferences();
        // Each test gets its own backend data; tearDown stops the server, so users signed up in
        // one test do not exist in the next.
        Screens.startBackend();
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        File dir = new File("target/photos");
        dir.mkdirs();
        // The list is static and shared with the provider, so it is emptied before refilling;
        // without this it would grow by three files per test.
        photos.clear();
        for (int k = 0; k < 3; k++) {
            File file = new File(dir, "photo" + k + ".png");
            // Widths 40, 41 and 42 by a height of 30 make the three files differ from each other.
            ImageIO.write(new BufferedImage(40 + k, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            photos.add(file.getAbsolutePath());
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void addsAShow() throws Exception {
        // Signed up before the home screen is built; logIn below still has to log in through the
        // screens.
        signUp("13800000001", "小明妈妈");
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        logIn(home, "13800000001");
        home.findViewById(R.id.next).performClick();
        AddBabyShowActivity add = next(home, AddBabyShowActivity.class);
        // Paused as the system would when the add screen covers it; resumed after the show is sent
        // so the feed is read again.
        homeScreen.pause();
        TextView place = add.findViewById(R.id.add_baby_show_place_layout);
        // The place field fills in from the device location, which the map test shows to start
        // with this district.
        await(() -> place.getText().toString().startsWith("北京市东城区"));
        // Sending with no content only shows the empty-content toast and keeps the screen open.
        assertEquals(text(R.string.empty_share_content), send(add));

        // the popup offered 500 ms after opening: pick two photos from the gallery
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Screens.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_add_baby_show_confirm_add_companions).performClick();
        // Gallery positions 0 and 2 give photos 2 and 0; the grid's first item is then photos 2 as
        // a file URI, next to the second photo and one more item.
        pick(add, 0, 2);
        GridView grid = add.findViewById(R.id.add_baby_show_image_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("file://" + photos.get(2), grid.getAdapter().getItem(0));

        EditText content = add.findViewById(R.id.add_baby_show_content);
        content.setText("第一次晒宝宝");
        // The cursor is put at the end so the emoji lands after the typed text, as the regex below
        // expects.
        content.setSelection(content.length());
        add.findViewById(R.id.add_baby_show_emojicon_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager emojis = add.findViewById(R.id.add_baby_show_emoji_pager);
        GridView emojiGrid = ((View) emojis.getChildAt(0)).findViewById(R.id.gridView);
        emojiGrid.performItemClick(null, 0, 0);
        assertTrue(content.getText().toString().matches("第一次晒宝宝\\[.+\\]"));
        // The hint counts characters left of 300, so text of length 10 would show "290".
        assertEquals(String.valueOf(300 - content.length()), ((TextView) add.findViewById(R.id.add_baby_show_hint)).getText().toString());

        add.findViewById(R.id.add_baby_show_time_layout).performClick();
        // DatePicker months count from zero, so month 5 is June: the field reads "2015-6-1 9:30".
        pickTime(2015, 5, 1, 9, 30);
        assertEquals("2015-6-1 9:30", ((TextView) add.findViewById(R.id.add_baby_show_time_text)).getText().toString());
        // Read before sending so that the feed and the record can be compared with the text
        // exactly as typed, emoji code included.
        String shown = content.getText().toString();
        send(add);
        await(add::isFinishing);

        // the show heads the New feed and the user's record
        homeScreen.resume();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; position 0
        // is the New feed.
        XListView newFeed = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":0")
                .getView().findViewById(R.id.list_view_container);
        int first = newFeed.getHeaderViewsCount();
        // The adapter also counts header and footer rows, so the wait needs a data row past the
        // headers that is not null.
        await(() -> newFeed.getAdapter().getCount() > first && newFeed.getAdapter().getItem(first) != null);
        assertEquals(shown, ((JSONObject) newFeed.getAdapter().getItem(first)).optString("showContent"));
        home.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.segment_baby_show).performClick();
        BabyShowRecordActivity record = next(home, BabyShowRecordActivity.class);
        ListAdapter shows = ((ListView) record.findViewById(R.id.baby_show_record_list)).getAdapter();
        // The show is read from position 1, so the wait needs at least two rows.
        await(() -> shows.getCount() > 1);
        assertEquals(shown, ((JSONObject) shows.getItem(1)).optString("showContent"));
    }

    @Test
    public void picksFromTheGallery() throws Exception {
        // several, up to nine with those the caller holds (here seven)
        PickMoreImageGalleryActivity gallery = openGallery(new Intent("obnovel.ACTION_MULTIPLE_PICK").putExtra("pathSize", 7));
        // With seven held and nine allowed there is room for two: taps on 0 and 1 fill it, and the
        // tap on 2 is refused with the too-much toast.
        tap(gallery, 0, 1, 2);
        assertEquals(text(R.string.gallery_select_photo_too_much), ShadowToast.getTextOfLatestToast());
        // Tapping 1 again unticks it and 2 now fits, leaving positions 0 and 2 chosen, which come
        // back as photos 2 then 0.
        tap(gallery, 1, 2);
        gallery.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertArrayEquals(new String[] {photos.get(2), photos.get(0)}, shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path"));

        // one
        gallery = openGallery(new Intent("obnovel.ACTION_PICK"));
        // A single pick closes the gallery on the first tap, with no done button.
        tap(gallery, 1);
        assertTrue(gallery.isFinishing());
        assertEquals(photos.get(1), shadowOf(gallery).getResultIntent().getStringExtra("single_path"));

        // none
        gallery = openGallery(new Intent("obnovel.ACTION_MULTIPLE_PICK"));
        gallery.findViewById(R.id.cancel_layout).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
    }

    @Test
    public void choosesAPlaceOnTheMap() throws Exception {
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent(Screens.app(), SelectAddressActivity.class)).setup().get();
        EditText address = screen.findViewById(R.id.address_select);
        await(() -> address.length() > 0);
        String located = address.getText().toString();
        // The located place is the district followed by latitude and longitude to five decimals.
        assertEquals("北京市东城区 39.90420,116.40740", located);

        View map = screen.findViewById(R.id.address_select_map);
        // A tap 100 pixels right of centre moves only the longitude: the latitude stays 39.90420
        // while the text must differ from the located one.
        tapMap(map, 100, 0);
        String tapped = address.getText().toString();
        assertTrue(tapped, tapped.startsWith("北京市东城区 39.90420,116.4") && !tapped.equals(located));

        // a typed address is found and the map centres on it
        address.setText("北京市朝阳区建国路88号");
        screen.findViewById(R.id.select_address_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the search the map is centred on the found place, so a tap at the centre writes
        // that place into the field.
        tapMap(map, 0, 0);
        String found = address.getText().toString();
        assertTrue(found, !found.equals(located) && !found.equals(tapped));

        screen.findViewById(R.id.select_address_confirm_button).performClick();
        // The screen returns 200 as its result code, not RESULT_OK, with the chosen address as an
        // extra.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals(found, shadowOf(screen).getResultIntent().getStringExtra("address"));

        // opened again on a place without a city in it, a typed address is still found
        SelectAddressActivity again = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent(Screens.app(), SelectAddressActivity.class).putExtra("address", "朝阳公园")).setup().get();
        EditText place = again.findViewById(R.id.address_select);
        View againMap = again.findViewById(R.id.address_select_map);
        tapMap(againMap, 0, 0);
        String given = place.getText().toString();
        place.setText("北京市朝阳区建国路88号");
        again.findViewById(R.id.select_address_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapMap(againMap, 0, 0);
        assertTrue(given, !place.getText().toString().equals(given));
    }

    @Test
    public void invitesANeighbourToPlay() throws Exception {
        // Two users: the first posts a show, and the second later finds the first on the Nearby
        // page and invites them.
        signUp("13800000002", "豆豆妈");
        signUp("13800000003", "乐乐爸");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        logIn(home, "13800000002");
        postShow("豆豆在公园");
        logOut(home);
        logIn(home, "13800000003");

        // the Nearby tab lists the neighbour; invite from the row
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        XListView nearby = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":2")
                .getView().findViewById(R.id.list_view_container);
        int first = nearby.getHeaderViewsCount();
        await(() -> nearby.getAdapter().getCount() > first && nearby.getAdapter().getItem(first) != null);
        nearby.getAdapter().getView(first, null, nearby).findViewById(R.id.followButton).performClick();
        InvitedToPlayActivity invite = next(home, InvitedToPlayActivity.class);

        invite.findViewById(R.id.invite_play_place).performClick();
        // The place field starts the map for a result; the recorded request is used both to build
        // the map screen and to hand its result back.
        ShadowActivity.IntentForResult request = shadowOf(invite).getNextStartedActivityForResult();
        SelectAddressActivity map = Robolectric.buildActivity(SelectAddressActivity.class, request.intent).setup().get();
        await(() -> ((EditText) map.findViewById(R.id.address_select)).length() > 0);
        map.findViewById(R.id.select_address_confirm_button).performClick();
        shadowOf(invite).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String place = ((EditText) invite.findViewById(R.id.invite_play_place)).getText().toString();
        assertTrue(place, place.startsWith("北京市东城区"));
        invite.findViewById(R.id.invite_play_time).performClick();
        // Month 5 is again June, which the invitee's play later shows as "2015-06-06 10:00".
        pickTime(2015, 5, 6, 10, 0);
        // unticking the neighbour in the user list and cancelling keeps the invitee
        invite.findViewById(R.id.selcet_user_button).performClick();
        Dialog users = ShadowDialog.getLatestDialog();
        ListView list = users.findViewById(R.id.lv);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        users.findViewById(R.id.dialog_cancel).performClick();
        assertEquals(1, ((GridView) invite.findViewById(R.id.selected_gridview)).getAdapter().getCount());
        invite.findViewById(R.id.submit).performClick();
        // Submitting without a message is refused with a toast and leaves the screen open.
        assertEquals(text(R.string.invite_speech_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.invite_play_value)).setText("周末一起去公园玩吧");
        invite.findViewById(R.id.submit).performClick();
        await(invite::isFinishing);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());

        // the invitee finds it in "my plays" and in the message centre
        logOut(home);
        logIn(home, "13800000002");
        home.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.segment_my_play).performClick();
        ListView plays = next(home, MyPlayActivity.class).findViewById(R.id.mine_my_play_list_view);
        await(() -> plays.getAdapter().getCount() > plays.getHeaderViewsCount());
        JSONObject play = (JSONObject) plays.getAdapter().getItem(plays.getHeaderViewsCount());
        assertEquals(place, play.optString("place"));
        assertEquals("2015-06-06 10:00", play.optString("partyTime"));
        home.findViewById(R.id.tab_baby).performClick();
        // On the baby tab the prev button opens the message centre; its page 1 lists invitations.
        home.findViewById(R.id.prev).performClick();
        ActivityMessageCenter messages = next(home, ActivityMessageCenter.class);
        ((ViewPager) messages.findViewById(R.id.pager_content)).setCurrentItem(1);
        XListView invites = messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_content + ":1")
                .getView().findViewById(R.id.pullToRefreshListView);
        int top = invites.getHeaderViewsCount();
        await(() -> invites.getAdapter().getCount() > top && invites.getAdapter().getItem(top) != null);
        assertEquals("周末一起去公园玩吧", ((JSONObject) invites.getAdapter().getItem(top)).optString("inviteSpeech"));
    }

    // ---- a user, through the app's own code

    /** A handler that keeps the last message code a task sent it. */
    static Handler recorder(int[] what) {
        // Messages come through the main looper, so what[0] changes only while await or an idle
        // runs it; each message overwrites the one before.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                what[0] = msg.what;
            }
        };
    }

    static void signUp(String mobile, String nickname) throws Exception {
        int[] what = {0};
        Screens.register(recorder(what), mobile, "secret1", new JSONObject().put("type", 0).put("userNickname", nickname)
                .put("userArea", "北京市").put("userAttribute", 0).put("babyNickname", "豆豆").put("babySex", 1)
                .put("babyBirthday", "2014-05-01").put("likeGangId", new JSONArray()));
        // The register task's messages arrive only while the main looper runs, so await idles it
        // until the last code is 207.
        await(() -> what[0] == 207);
    }

    static void logIn(HomeActivity home, String mobile) throws Exception {
        // Logged out, this button shows a prompt first; its positive button opens the login
        // screen.
        home.findViewById(R.id.next).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = next(home, LoginActivity.class);
        Screens.logIn(login, mobile, "secret1");
        // Takes every service started since, until none is left; only UploadUserLocationService is
        // created and the main looper idled so its work finishes, the rest are dropped.
        for (Intent service; (service = shadowOf(Screens.app()).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(UploadUserLocationService.class.getName())) {
                Robolectric.buildService(UploadUserLocationService.class, service).create();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    static void logOut(HomeActivity home) {
        home.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout button sits on the mine tab, so that tab is chosen and laid out first.
        home.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in user posts a show with one photo, through the app's upload and post tasks. */
    static void postShow(String content) throws Exception {
        int[] what = {0};
        UploadImagesTask upload = new UploadImagesTask(recorder(what), Screens.app(), new ArrayList<>(List.of("file://" + photos.get(0))));
        upload.run();
        // The image URLs are read from the task only after it has reported 205, and go into the
        // show posted next.
        await(() -> what[0] == 205);
        JSONObject show = new JSONObject().put("shareContent", content).put("createTime", "2015-06-01 09:30")
                .put("shareImageUrlList", new JSONArray(upload.getImageUrls()));
        new AddBabyShowTask(recorder(what), Screens.app(), show).run();
        await(() -> what[0] == 228);
    }

    static String send(AddBabyShowActivity add) {
        add.findViewById(R.id.layoutRightButton).performClick();
        // If the click shows no toast, the toast of an earlier step is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets the app's date-time picker dialog that is showing and confirms it. */
    static void pickTime(int year, int month, int day, int hour, int minute) {
        // Works on the latest dialog, so it must be called right after the click that opened the
        // picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, day);
        TimePicker time = dialog.findViewById(R.id.time_picker);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        dialog.findViewById(R.id.button_confirm).performClick();
    }

    static String text(int id) {
        return Screens.app().getString(id);
    }

    /** Opens the gallery as the system would for this request and waits for the media store's images. */
    static PickMoreImageGalleryActivity openGallery(Intent request) throws Exception {
        // A copy, so setting the class leaves the caller's intent as it was; pick passes that
        // original to receiveResult, which matches it against the started request.
        Intent intent = new Intent(request);
        // The manifest's intent filter for the request's action names the gallery class, as the
        // system would resolve it.
        ResolveInfo target = Screens.app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(Screens.app(), target.activityInfo.name);
        PickMoreImageGalleryActivity gallery = Robolectric.buildActivity(PickMoreImageGalleryActivity.class, intent).setup().get();
        GridView grid = gallery.findViewById(R.id.grid);
        // The media store query runs off the main thread; the grid is ready when it holds one cell
        // per photo, three here.
        await(() -> grid.getAdapter().getCount() == photos.size());
        return gallery;
    }

    static void tap(PickMoreImageGalleryActivity gallery, int... positions) {
        GridView grid = gallery.findViewById(R.id.grid);
        for (int position : positions) {
            // A fresh cell view is made for each position because the grid is not laid out with
            // children to click.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
    }

    /** Answers the gallery request the activity made: picks these images (newest first) and returns. */
    static void pick(Activity from, int... positions) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        PickMoreImageGalleryActivity gallery = openGallery(request.intent);
        tap(gallery, positions);
        gallery.findViewById(R.id.done).performClick();
        shadowOf(from).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    /** Taps the map view this many pixels right and down of its centre. */
    static void tapMap(View map, float dx, float dy) {
        // The centre plus the offset, so tapMap(map, 0, 0) taps the middle of the map.
        float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f + dy;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up at the same point 10 ms apart reads as a tap, and the idle lets the map's
        // answer reach the address field.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
