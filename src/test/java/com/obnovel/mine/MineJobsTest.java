/*
 * Drives the mine tab end to end under Robolectric, from seeded server data through the screens to
 * what the server and MyApplication keep afterwards. Before each test, setUp resets the install
 * and starts the backend; each test then seeds users, topics and follows by running the app's own
 * network tasks on the test thread. It then logs in through HomeActivity's mine tab and walks from
 * screen to screen with Screens.next or start. Assertions read views, toasts, dialogs, started
 * intents and the stored user JSON, and several re-check server state by logging in again or
 * reopening a screen. Screens.await polls conditions because results arrive asynchronously.
 */
package com.obnovel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.baby.BabyShowRecordActivity;
import com.obnovel.activity.help.HelpTopicDetailsActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.activity.mine.FeedbackActivity;
import com.obnovel.activity.mine.MineAboutUsActivity;
import com.obnovel.activity.mine.MineChangePasswordActivity;
import com.obnovel.activity.mine.MyPlayActivity;
import com.obnovel.activity.mine.MyTopicActivity;
import com.obnovel.activity.mine.PersonalSettingsActivity;
import com.obnovel.activity.mine.attention.ActivityAttentionAndFans;
import com.obnovel.activity.mine.collect.ActivityCollect;
import com.obnovel.activity.mine.info.InfoEditActivity;
import com.obnovel.activity.mine.info.InfoShowActivity;
import com.obnovel.activity.mine.integral.IntegralListActivity;
import com.obnovel.activity.mine.integral.IntegralRuleActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.fragment.MineFragment;
import com.obnovel.fragment.indicator.TitleIndicator;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.AddAttentionTask;
import com.obnovel.net.task.LoginTask;
import com.obnovel.net.task.SubmitTopicTask;
import com.obnovel.service.PushMsgService;
import com.obnovel.util.PasswordHasher;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.zip.ZipFile;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the mine tab, each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Every user registered here shares this password; login, the password change test and the
     * LoginTask re-login (which sends PasswordHasher.hash of it upper-cased) all depend on it.
     */
    private static final String PASSWORD = "secret1";

    /**
     * Runs before every test, so each test sets the spinner property before any activity is built
     * and gets a new install and a running backend.
     */
    @Before
    public void setUp() throws Exception {
        // a device spinner reports a selection on layout, not inside setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // the app keeps its preference files in static fields: a fresh install per test
        Screens.freshInstall();
        // Must run before register and post, since both reach the server.
        Screens.startBackend();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp; the system property is JVM-wide, so clearing it keeps
        // it out of later test classes.
        BackendServer.stop();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Registers a user through the app's own register tasks; returns its id. */
    private static String register(String mobile, String nickname) throws Exception {
        // babySex 1 is what later shows as the girl icon in the centre and as baby_sex_woman on
        // the info screen; the area string is asserted verbatim there.
        return Screens.register(new Handler(Looper.getMainLooper()), mobile, PASSWORD, new JSONObject()
                .put("userNickname", nickname).put("userArea", "北京 东城").put("userAttribute", 0)
                .put("babyNickname", "豆豆").put("babySex", 1).put("babyBirthday", "2014-05-01"));
    }

    /** Publishes a topic in the first help theme as the current user, through the app's task. */
    private static void post(String title) throws Exception {
        // Calling run() directly executes the task on the calling thread instead of starting it
        // elsewhere; "101" is the theme id, and the empty content is sent as it is.
        new SubmitTopicTask(new Handler(Looper.getMainLooper()), Screens.app(), "101",
                new JSONObject().put("topicTitle", title).put("topicContent", "")).run();
    }

    /** Starts the app, taps the mine tab and logs in there; returns home with the mine tab. */
    private static ActivityController<HomeActivity> login(String mobile) throws Exception {
        // setup() drives create, start and resume; the controller is returned so a caller can
        // later pause and resume home, as the profile test does.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // With nobody logged in, the tab starts LoginActivity instead of showing the fragment, and
        // Screens.next builds that started activity.
        home.findViewById(R.id.tab_mine).performClick();
        LoginActivity login = Screens.next(home, LoginActivity.class);
        Screens.logIn(login, mobile, PASSWORD);
        // Robolectric does not pass results between separately built activities, so the login's
        // result code is fed back to home by hand, as onActivityResult would receive it.
        shadowOf(home).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        // mine(home) is null until the fragment is added, hence the null check before isVisible.
        Screens.await(() -> mine(home) != null && mine(home).isVisible());
        return controller;
    }

    /** Starts the activity that the last startActivity call asked for, keeping its lifecycle. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the next one; checking
        // the class first catches a click that opened another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Unlike Screens.next, the controller is handed back so the caller can drive pause, stop
        // and destroy itself.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A user's second between taps: the app drops taps that come faster. */
    private static void userPause() throws InterruptedException {
        // Sleeping on the test thread lets real time pass between two taps, which Robolectric's
        // paused clock alone would not.
        Thread.sleep(600);
    }

    /** The row at this list position once it is laid out (position 0 is the pull header). */
    private static View row(XListView list, int position, int viewId) throws InterruptedException {
        // Child indexes count from the first visible position: with getFirstVisiblePosition 0 and
        // position 1, child 1 is read. Waiting until that child holds viewId keeps a row that is
        // not yet bound from being returned.
        Screens.await(() -> list.getChildCount() > position - list.getFirstVisiblePosition()
                && list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(viewId) != null);
        // Same offset as in the wait, so the returned child is the one just checked.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static MineFragment mine(HomeActivity home) {
        // Null until the mine tab has added a fragment with the tag "mineFragment".
        return (MineFragment) home.getSupportFragmentManager().findFragmentByTag("mineFragment");
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView or subclass, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalCentreShowsTheStoredUserAndTheCountsAndOpensEachRow() throws Exception {
        // The returned id is needed below as the target of the follow.
        String me = register("13800000001", "小明妈妈");
        post("宝宝几个月会爬？");
        // The second user registers last, so the follow that follows is made by this user towards
        // me.
        register("13800000002", "乐乐爸爸");
        new AddAttentionTask(new Handler(Looper.getMainLooper()), Screens.app(), 0, me).run();
        HomeActivity home = login("13800000001").get();
        // The counts arrive after login, so the test waits for the fans count and then reads the
        // other counts directly.
        Screens.await(() -> text(home, R.id.mine_fragment_fans_count_tv).equals("1"));
        // One topic from the post above, and no followed users since only the other user followed.
        assertEquals("1", text(home, R.id.mine_fragment_topic_count_tv));
        assertEquals("0", text(home, R.id.mine_fragment_attention_count_tv));
        assertEquals("小明妈妈", text(home, R.id.mine_fragment_information_nickname_tv));
        assertEquals("北京 东城", text(home, R.id.mine_fragment_area_tv));
        assertEquals("豆豆", text(home, R.id.mine_fragment_baby_nickname_tv));
        // getCreatedFromResId tells which resource built the drawable; babySex 1 from register
        // must give the girl icon.
        assertEquals(R.drawable.mine_fragment_baby_girl,
                shadowOf(((ImageView) home.findViewById(R.id.mine_fragment_baby_sex_icon)).getDrawable()).getCreatedFromResId());
        // Each pair is a row id and the activity its click must start; attention and fans rows
        // open the same class.
        Object[][] rows = {{R.id.personal_info, InfoShowActivity.class}, {R.id.segment_baby_show, BabyShowRecordActivity.class},
            {R.id.segment_my_topic, MyTopicActivity.class}, {R.id.segment_attention, ActivityAttentionAndFans.class},
            {R.id.segment_fans, ActivityAttentionAndFans.class}, {R.id.segment_collect, ActivityCollect.class},
            {R.id.segment_my_play, MyPlayActivity.class}, {R.id.segment_integral, IntegralListActivity.class},
            {R.id.segment_settings, PersonalSettingsActivity.class}, {R.id.segment_feedback, FeedbackActivity.class}};
        // Each click is checked against the intent it alone started, since getNextStartedActivity
        // consumes intents in order; no activity is built.
        for (Object[] row : rows) {
            home.findViewById((Integer) row[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void profileIsEditedWithACroppedPhotoAndTheCentreShowsIt() throws Exception {
        register("13800000001", "小明妈妈");
        ActivityController<HomeActivity> controller = login("13800000001");
        HomeActivity home = controller.get();
        home.findViewById(R.id.personal_info).performClick();
        // The info screen must show the profile given to register, babySex 1 as baby_sex_woman.
        InfoShowActivity show = Screens.next(home, InfoShowActivity.class);
        assertEquals("小明妈妈", text(show, R.id.nickname_text));
        assertEquals(home.getString(R.string.baby_sex_woman), text(show, R.id.baby_sex_text));
        show.findViewById(R.id.textDetail).performClick();
        InfoEditActivity edit = Screens.next(show, InfoEditActivity.class);

        // a crop app on the device; the camera and the crop app answer as the host's would
        Intent crop = new Intent("com.android.camera.action.CROP").setType("image/*");
        // Registers an activity for the crop intent so the app's lookup of a crop app finds one.
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.android.gallery3d";
        cropApp.activityInfo.name = "com.android.gallery3d.Crop";
        cropApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(crop, cropApp);
        edit.findViewById(R.id.baby_show_details_user_portrait).performClick();
        // Item 0 of the portrait dialog is the camera, as the IMAGE_CAPTURE check below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The camera answers RESULT_OK with no data; the app then starts cropping on its own.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropping = shadowOf(edit).getNextStartedActivityForResult();
        // The crop request must open the very uri the capture intent carried as its "output"
        // extra.
        assertEquals(camera.intent.getParcelableExtra("output"), cropping.intent.getData());
        // The crop hands back a 200 by 200 bitmap in "data"; the later check that the stored
        // portrait url contains /files/upload/ depends on it.
        shadowOf(edit).receiveResult(cropping.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        // The area tap follows the crop result closely, so the pause keeps it from being dropped.
        userPause();
        edit.findViewById(R.id.area_text).performClick();
        // The area is chosen in two dialogs, item 1 in the first and item 0 in the one it opens;
        // the resulting text is read back rather than hard-coded.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String area = text(edit, R.id.area_text);
        ((EditText) edit.findViewById(R.id.nickname_input)).setText("小明的妈妈");
        ((EditText) edit.findViewById(R.id.baby_nickname_input)).setText("小明");
        ((RadioButton) edit.findViewById(R.id.male_radio)).setChecked(true);
        // Another pause, because the birthday tap follows the text edits and the area taps.
        userPause();
        edit.findViewById(R.id.birthday_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so updateDate(2013, 2, 4) is 4 March 2013, stored
        // below as "2013-03-04".
        picker.updateDate(2013, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.submit).performClick();
        // The submit answers asynchronously; the toast is only checked once the edit screen
        // finishes.
        Screens.await(edit::isFinishing);
        assertEquals(edit.getString(R.string.edit_info_prompt_s), ShadowToast.getTextOfLatestToast());

        // Pausing and resuming home is what makes the mine fragment show the new profile in the
        // checks below.
        controller.pause().resume();
        assertEquals("小明的妈妈", text(home, R.id.mine_fragment_information_nickname_tv));
        assertEquals(area, text(home, R.id.mine_fragment_area_tv));
        assertEquals("小明", text(home, R.id.mine_fragment_baby_nickname_tv));
        JSONObject stored = new JSONObject(MyApplication.getUserInfoMessage());
        assertEquals("2013-03-04", stored.getString("babyBirthday"));
        // male_radio gives babySex 0, where register had sent 1.
        assertEquals(0, stored.getInt("babySex"));
        // The url is the failure message, so a wrong value shows in the report.
        assertTrue(stored.getString("userPortraitUrl"), stored.getString("userPortraitUrl").contains("/files/upload/"));
        // what the server keeps: a fresh login gets the same
        new LoginTask(new Handler(Looper.getMainLooper()), Screens.app(), "13800000001",
                PasswordHasher.hash(PASSWORD).toUpperCase()).run();
        // The fresh LoginTask overwrites the stored JSON from the server, so matching url and area
        // show the server saved them too.
        assertEquals(stored.getString("userPortraitUrl"), new JSONObject(MyApplication.getUserInfoMessage()).getString("userPortraitUrl"));
        assertEquals(area, new JSONObject(MyApplication.getUserInfoMessage()).getString("userArea"));
    }

    @Test
    public void pointsListTheRecordsOfTheUsersActionsAndTheRulesPage() throws Exception {
        register("13800000001", "小明妈妈");
        post("宝宝几个月会爬？");
        HomeActivity home = login("13800000001").get();
        home.findViewById(R.id.segment_integral).performClick();
        IntegralListActivity points = Screens.next(home, IntegralListActivity.class);
        ListView list = (ListView) points.findViewById(R.id.listViewDetail);
        // The list fills asynchronously; three entries and a total of 15 come from register and
        // the post.
        Screens.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("15", text(points, R.id.textCount));
        // getView with a null convertView inflates a row straight from the adapter, with no layout
        // pass; position 1 must hold the topic post worth +5.
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("发布话题", ((TextView) newest.findViewById(R.id.item_integral_record_behaviour)).getText().toString());
        assertEquals("+5", ((TextView) newest.findViewById(R.id.item_integral_record_value)).getText().toString());

        points.findViewById(R.id.textLink).performClick();
        IntegralRuleActivity rules = Screens.next(points, IntegralRuleActivity.class);
        WebView web = (WebView) rules.findViewById(R.id.webview_rule);
        // Robolectric's WebView renders nothing, so the test fetches the loaded url itself to
        // check the rules text.
        String url = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("发布话题：+5"));
        }
        // the page starts and never finishes: the hint replaces it when the time is up
        Field timeout = IntegralRuleActivity.class.getDeclaredField("timeoutMillis");
        timeout.setAccessible(true);
        timeout.set(rules, 200L);
        // Calls the client's callback by hand and never onPageFinished, so the timeout must fire.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Screens.await(() -> rules.findViewById(R.id.textRequestHint).getVisibility() == View.VISIBLE);
        // Once the hint shows, the web view must be gone rather than merely covered.
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void fansAreFollowedBackUnfollowedAndOpened() throws Exception {
        String me = register("13800000001", "小明妈妈");
        String fan = register("13800000002", "乐乐爸爸");
        new AddAttentionTask(new Handler(Looper.getMainLooper()), Screens.app(), 0, me).run();
        HomeActivity home = login("13800000001").get();
        Screens.await(() -> text(home, R.id.mine_fragment_fans_count_tv).equals("1"));
        home.findViewById(R.id.segment_fans).performClick();
        ActivityAttentionAndFans people = Screens.next(home, ActivityAttentionAndFans.class);
        ViewPager pager = (ViewPager) people.findViewById(R.id.pager_content);
        TitleIndicator tabs = (TitleIndicator) people.findViewById(R.id.title_indicator);
        // Opening from the fans row selects page 1 of the pager, not the following page.
        assertEquals(1, pager.getCurrentItem());
        // Reading page 1 as child 1 relies on the pager's child order matching its page order.
        XListView fans = (XListView) pager.getChildAt(1).findViewById(R.id.attention_list_view);
        // Position 1 is the first data row, after the pull header at 0.
        View fanRow = row(fans, 1, R.id.attention);
        assertEquals("乐乐爸爸", ((TextView) fanRow.findViewById(R.id.nickName)).getText().toString());
        Button follow = (Button) fanRow.findViewById(R.id.attention);
        // A fan not yet followed back shows text_attentioned on the button.
        assertEquals(people.getString(R.string.text_attentioned), follow.getText().toString());

        follow.performClick();
        // Tab 0's title carries the following count in brackets, "(1)" once the fan is followed
        // back.
        Screens.await(() -> "(1)".equals(tabs.getTabText(0)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(people.getString(R.string.text_attentioner), follow.getText().toString());

        pager.setCurrentItem(0);
        // Page 0 lists followed users; the followed-back fan must now be there.
        XListView following = (XListView) pager.getChildAt(0).findViewById(R.id.attention_list_view);
        View followedRow = row(following, 1, R.id.attention);
        assertEquals("乐乐爸爸", ((TextView) followedRow.findViewById(R.id.nickName)).getText().toString());
        followedRow.findViewById(R.id.attention).performClick();
        // Unfollowing must bring tab 0 back to "(0)".
        Screens.await(() -> "(0)".equals(tabs.getTabText(0)));
        assertEquals(people.getString(R.string.request_12), ShadowToast.getTextOfLatestToast());
        // Adapter count minus header and footer views leaves the data rows: 0 once the only
        // followed user is removed.
        assertEquals(0, following.getAdapter().getCount() - following.getHeaderViewsCount() - following.getFooterViewsCount());

        pager.setCurrentItem(1);
        // The row is re-fetched, since the list may have been rebound after the follow changes.
        fans.performItemClick(row(fans, 1, R.id.attention), 1, 0);
        Intent record = shadowOf(people).getNextStartedActivity();
        assertEquals(BabyShowRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record screen gets the user as JSON in "userInfo"; its userId must be the fan's id
        // from register.
        assertEquals(fan, new JSONObject(record.getStringExtra("userInfo")).getString("userId"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyTextIsRefused() throws Exception {
        register("13800000001", "小明妈妈");
        HomeActivity home = login("13800000001").get();
        home.findViewById(R.id.segment_feedback).performClick();
        FeedbackActivity feedback = Screens.next(home, FeedbackActivity.class);
        // An empty text is refused locally with a toast, and the screen stays open.
        feedback.findViewById(R.id.feedback_submit_layout).performClick();
        assertEquals(feedback.getString(R.string.obnovel_activity_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText("希望能加上夜间模式");
        feedback.findViewById(R.id.feedback_submit_layout).performClick();
        // The sent feedback finishes the screen only after the server answers.
        Screens.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.data_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAreSavedWhenLeavingAndStopThePushService() throws Exception {
        register("13800000001", "小明妈妈");
        HomeActivity home = login("13800000001").get();
        home.findViewById(R.id.segment_settings).performClick();
        // start keeps the controller so the activity can be stopped and destroyed below, where the
        // save happens.
        ActivityController<PersonalSettingsActivity> controller = start(home, PersonalSettingsActivity.class);
        PersonalSettingsActivity settings = controller.get();
        ImageView notice = (ImageView) settings.findViewById(R.id.message_notice_layout);
        // the layout shows both switches off until the settings arrive: wait for the loading dialog to close
        Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The notice switch starts on; one tap must turn it off at once.
        assertEquals(R.drawable.switch_on, shadowOf(notice.getBackground()).getCreatedFromResId());
        notice.performClick();
        assertEquals(R.drawable.switch_off, shadowOf(notice.getBackground()).getCreatedFromResId());
        // The location switch is tapped once, turning it off, as the reopened screen checks.
        settings.findViewById(R.id.shared_location_layout).performClick();
        ((Spinner) settings.findViewById(R.id.screenShowSpinner)).setSelection(2);
        // Running the main looper's posted work delivers the spinner selection to its listener,
        // under the real spinner selection set in setUp.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.help_back_layout).performClick();
        // Back is pressed and the lifecycle then ends; the save toast arrives asynchronously
        // afterwards.
        controller.pause().stop().destroy();
        Screens.await(() -> settings.getString(R.string.data_save_success).equals(ShadowToast.getTextOfLatestToast()));
        // Switching the notice off must stop PushMsgService.
        assertEquals(PushMsgService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());

        home.findViewById(R.id.segment_settings).performClick();
        // The reopened screen loads the settings again, so the checks below show what was saved.
        PersonalSettingsActivity again = Screens.next(home, PersonalSettingsActivity.class);
        ImageView location = (ImageView) again.findViewById(R.id.shared_location_layout);
        Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.switch_off, shadowOf(location.getBackground()).getCreatedFromResId());
        assertEquals(2, ((Spinner) again.findViewById(R.id.screenShowSpinner)).getSelectedItemPosition());
        // MyApplication must hold 1 for the notice setting after it was switched off here.
        assertEquals(1, MyApplication.getMsgNotice());
    }

    @Test
    public void updateCheckDownloadsTheNewVersionAndOpensItForInstalling() throws Exception {
        // an older version of the app is installed
        shadowOf(Screens.app().getPackageManager()).getInternalMutablePackageInfo("com.obnovel").versionName = "0.9.5";
        ((MyApplication) Screens.app()).onCreate();
        // Registering comes after onCreate is re-run, so the app reads the lowered version name
        // before any screen starts.
        register("13800000001", "小明妈妈");
        HomeActivity home = login("13800000001").get();
        home.findViewById(R.id.segment_settings).performClick();
        PersonalSettingsActivity settings = Screens.next(home, PersonalSettingsActivity.class);
        // The row with id setting_birthday_layout starts the update check.
        settings.findViewById(R.id.setting_birthday_layout).performClick();
        // The wait is for a dialog with a negative button, which tells the offer apart from any
        // loading dialog.
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本已发布，修复了一些问题。", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download is asynchronous; peek leaves the intent queued so getNextStartedActivity
        // can take it.
        Screens.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must open as a zip with a placeholder.txt entry, proving the whole
        // archive was written.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertTrue(apk.getEntry("placeholder.txt") != null);
        }
    }

    @Test
    public void cacheIsClearedAndAboutShowsTheVersion() throws Exception {
        // External storage is set mounted so the app's image folder under
        // getExternalStorageDirectory is reachable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        register("13800000001", "小明妈妈");
        HomeActivity home = login("13800000001").get();
        // One file in the cache dir and one in the external Images folder; both must be gone after
        // clearing.
        File cached = new File(home.getCacheDir(), "page.html");
        File image = new File(Environment.getExternalStorageDirectory(), "obnovelCommunity/Images/1.jpg");
        image.getParentFile().mkdirs();
        assertTrue(cached.createNewFile() && image.createNewFile());
        home.findViewById(R.id.segment_settings).performClick();
        PersonalSettingsActivity settings = Screens.next(home, PersonalSettingsActivity.class);
        settings.findViewById(R.id.clear_cache_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clearing work posted to the main looper runs here before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!cached.exists() && !image.exists());

        settings.findViewById(R.id.about_layout).performClick();
        MineAboutUsActivity about = Screens.next(settings, MineAboutUsActivity.class);
        assertEquals("V1.0", text(about, R.id.about_us_title));
    }

    @Test
    public void passwordIsChangedAndOnlyTheNewOneLogsIn() throws Exception {
        register("13800000001", "小明妈妈");
        HomeActivity home = login("13800000001").get();
        home.findViewById(R.id.segment_settings).performClick();
        PersonalSettingsActivity settings = Screens.next(home, PersonalSettingsActivity.class);
        settings.findViewById(R.id.change_password_layout).performClick();
        MineChangePasswordActivity change = Screens.next(settings, MineChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.change_password_old_password)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.change_password_new_password)).setText("newpass1");
        ((EditText) change.findViewById(R.id.change_password_confirm)).setText("newpass2");
        // A confirmation that differs from the new password is refused with password_not_match
        // before anything is sent.
        change.findViewById(R.id.change_password_submit_layout).performClick();
        assertEquals(change.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.change_password_confirm)).setText("newpass1");
        change.findViewById(R.id.change_password_submit_layout).performClick();
        // The change succeeds only once the server answers, which finishes the screen.
        Screens.await(change::isFinishing);
        assertEquals(change.getString(R.string.obnovel_change_password_success), ShadowToast.getTextOfLatestToast());

        // A separate LoginActivity checks the server: the old password must now fail with a toast
        // and only the new one finishes the screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        Screens.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_password)).setText("newpass1");
        login.findViewById(R.id.login_btn).performClick();
        Screens.await(login::isFinishing);
    }

    @Test
    public void myTopicsListsOnlyMineAndATappedOneOpensWithItsRepliesKeptUpToDate() throws Exception {
        // Another user's topic is posted first; it must not appear in my list.
        register("13800000002", "乐乐爸爸");
        post("别人的话题");
        register("13800000001", "小明妈妈");
        post("宝宝几个月会爬？");
        post("辅食怎么加？");
        HomeActivity home = login("13800000001").get();
        home.findViewById(R.id.segment_my_topic).performClick();
        MyTopicActivity topics = Screens.next(home, MyTopicActivity.class);
        XListView list = (XListView) topics.findViewById(R.id.topic_list_view);
        View first = row(list, 1, R.id.nameText);
        // Two data rows, the header and footer views taken away from the adapter count.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The later post comes first, at position 1, the earlier at position 2.
        assertEquals("辅食怎么加？", ((TextView) first.findViewById(R.id.nameText)).getText().toString());
        assertEquals("宝宝几个月会爬？", ((TextView) row(list, 2, R.id.nameText).findViewById(R.id.nameText)).getText().toString());

        list.performItemClick(first, 1, 0);
        // The details screen is opened for a result, which carries the reply count back.
        ShadowActivity.IntentForResult details = shadowOf(topics).getNextStartedActivityForResult();
        assertEquals(HelpTopicDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        // Returning submitCommentIsSucceed true with replysNumber 3 must update the tapped row's
        // textView3 to "3" without reloading the list.
        shadowOf(topics).receiveResult(details.intent, Activity.RESULT_OK,
                new Intent().putExtra("submitCommentIsSucceed", true).putExtra("replysNumber", 3));
        assertEquals("3", ((TextView) row(list, 1, R.id.textView3).findViewById(R.id.textView3)).getText().toString());
    }
}
