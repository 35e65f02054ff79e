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
import com.obnovel.activity.baby.SelectAddressActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.gallery.select.photo.PickMoreImageGalleryActivity;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.IdentifyingCodeFetcher;
import com.obnovel.net.task.RegisterTask;
import com.obnovel.net.task.VerifyCodeTask;
import com.obnovel.util.PasswordHasher;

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

/** Issue 14: adding a baby show, the gallery picker, choosing a place, inviting to play. */
@RunWith(RobolectricTestRunner.class)
public class AddShowJobsTest {

    /** The device's media store: the images this run puts there, oldest first. */
    static final List<String> photos = new ArrayList<>();

    public static final class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int k = 0; k < photos.size(); k++) cursor.addRow(new Object[] {photos.get(k), k + 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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
        Screens.startBackend();
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        File dir = new File("target/photos");
        dir.mkdirs();
        photos.clear();
        for (int k = 0; k < 3; k++) {
            File file = new File(dir, "photo" + k + ".png");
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
        signUp("13800000001", "小明妈妈");
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        logIn(home, "13800000001");
        home.findViewById(R.id.next).performClick();
        AddBabyShowActivity add = next(home, AddBabyShowActivity.class);
        homeScreen.pause();
        TextView place = add.findViewById(R.id.add_baby_show_place_layout);
        await(() -> place.getText().toString().startsWith("北京市东城区"));
        assertEquals(text(R.string.empty_share_content), send(add));

        // the popup offered 500 ms after opening: pick two photos from the gallery
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Screens.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_add_baby_show_confirm_add_companions).performClick();
        pick(add, 0, 2);
        GridView grid = add.findViewById(R.id.add_baby_show_image_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("file://" + photos.get(2), grid.getAdapter().getItem(0));

        EditText content = add.findViewById(R.id.add_baby_show_content);
        content.setText("第一次晒宝宝");
        content.setSelection(content.length());
        add.findViewById(R.id.add_baby_show_emojicon_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager emojis = add.findViewById(R.id.add_baby_show_emoji_pager);
        GridView emojiGrid = ((View) emojis.getChildAt(0)).findViewById(R.id.gridView);
        emojiGrid.performItemClick(null, 0, 0);
        assertTrue(content.getText().toString().matches("第一次晒宝宝\\[.+\\]"));
        assertEquals(String.valueOf(300 - content.length()), ((TextView) add.findViewById(R.id.add_baby_show_hint)).getText().toString());

        add.findViewById(R.id.add_baby_show_time_layout).performClick();
        pickTime(2015, 5, 1, 9, 30);
        assertEquals("2015-6-1 9:30", ((TextView) add.findViewById(R.id.add_baby_show_time_text)).getText().toString());
        String shown = content.getText().toString();
        send(add);
        await(add::isFinishing);

        // the show heads the New feed and the user's record
        homeScreen.resume();
        XListView newFeed = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":0")
                .getView().findViewById(R.id.list_view_container);
        int first = newFeed.getHeaderViewsCount();
        await(() -> newFeed.getAdapter().getCount() > first && newFeed.getAdapter().getItem(first) != null);
        assertEquals(shown, ((JSONObject) newFeed.getAdapter().getItem(first)).optString("showContent"));
        home.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.segment_baby_show).performClick();
        BabyShowRecordActivity record = next(home, BabyShowRecordActivity.class);
        ListAdapter shows = ((ListView) record.findViewById(R.id.baby_show_record_list)).getAdapter();
        await(() -> shows.getCount() > 1);
        assertEquals(shown, ((JSONObject) shows.getItem(1)).optString("showContent"));
    }

    @Test
    public void picksFromTheGallery() throws Exception {
        // several, up to nine with those the caller holds (here seven)
        PickMoreImageGalleryActivity gallery = openGallery(new Intent("obnovel.ACTION_MULTIPLE_PICK").putExtra("pathSize", 7));
        tap(gallery, 0, 1, 2);
        assertEquals(text(R.string.gallery_select_photo_too_much), ShadowToast.getTextOfLatestToast());
        tap(gallery, 1, 2);
        gallery.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertArrayEquals(new String[] {photos.get(2), photos.get(0)}, shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path"));

        // one
        gallery = openGallery(new Intent("obnovel.ACTION_PICK"));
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
        assertEquals("北京市东城区 39.90420,116.40740", located);

        View map = screen.findViewById(R.id.address_select_map);
        tapMap(map, 100, 0);
        String tapped = address.getText().toString();
        assertTrue(tapped, tapped.startsWith("北京市东城区 39.90420,116.4") && !tapped.equals(located));

        // a typed address is found and the map centres on it
        address.setText("北京市朝阳区建国路88号");
        screen.findViewById(R.id.select_address_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapMap(map, 0, 0);
        String found = address.getText().toString();
        assertTrue(found, !found.equals(located) && !found.equals(tapped));

        screen.findViewById(R.id.select_address_confirm_button).performClick();
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals(found, shadowOf(screen).getResultIntent().getStringExtra("address"));
    }

    // ---- a user, through the app's own code

    static void signUp(String mobile, String nickname) throws Exception {
        int[] what = {0};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                what[0] = msg.what;
            }
        };
        new IdentifyingCodeFetcher(handler, Screens.app(), mobile, 0).run();
        new VerifyCodeTask(handler, Screens.app(), mobile, BackendServer.verificationCode(mobile)).run();
        JSONObject user = new JSONObject().put("type", 0).put("userMobile", mobile)
                .put("userPassword", PasswordHasher.hash("secret1").toUpperCase()).put("userNickname", nickname)
                .put("userArea", "北京市").put("userAttribute", 0).put("babyNickname", "豆豆").put("babySex", 1)
                .put("babyBirthday", "2014-05-01").put("likeGangId", new JSONArray());
        new RegisterTask(handler, Screens.app(), user).run();
        await(() -> what[0] == 207);
    }

    static void logIn(HomeActivity home, String mobile) throws Exception {
        home.findViewById(R.id.next).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = next(home, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
    }

    static String send(AddBabyShowActivity add) {
        add.findViewById(R.id.layoutRightButton).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets the app's date-time picker dialog that is showing and confirms it. */
    static void pickTime(int year, int month, int day, int hour, int minute) {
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
        Intent intent = new Intent(request);
        ResolveInfo target = Screens.app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(Screens.app(), target.activityInfo.name);
        PickMoreImageGalleryActivity gallery = Robolectric.buildActivity(PickMoreImageGalleryActivity.class, intent).setup().get();
        GridView grid = gallery.findViewById(R.id.grid);
        await(() -> grid.getAdapter().getCount() == photos.size());
        return gallery;
    }

    static void tap(PickMoreImageGalleryActivity gallery, int... positions) {
        GridView grid = gallery.findViewById(R.id.grid);
        for (int position : positions) {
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
        float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f + dy;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
