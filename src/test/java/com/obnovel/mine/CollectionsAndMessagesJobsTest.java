/*
 * End-to-end Robolectric tests for the mine tab's collections, my plays, message centre and
 * download manager. setUp starts a backend and registers two users, and each test seeds its data
 * with call, which sends API actions as either user. It then opens the screens through login or
 * openFromMine and finds rows by the text they show. Download tests queue parts straight on the
 * DownloadManager. Some of them are served through hold's local HttpServer, which fetches each
 * part from the backend but sends it only once the CountDownLatch chosen for its path opens, so
 * the test decides when a part finishes.
 */
package com.obnovel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.activity.ActivityDetails;
import com.obnovel.activity.baby.BabyShowDetailsActivity;
import com.obnovel.activity.help.HelpTopicDetailsActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.activity.mine.MyPlayActivity;
import com.obnovel.activity.mine.MyPlayDetailsActivity;
import com.obnovel.activity.mine.MyPlayLookThisWayActivity;
import com.obnovel.activity.mine.PersonalSettingsActivity;
import com.obnovel.activity.mine.collect.ActivityCollect;
import com.obnovel.activity.mine.download.ActivityDownloadManage;
import com.obnovel.activity.mine.download.AlreadyDownloadDetailsActivity;
import com.obnovel.activity.mine.download.DownloadDetailsActivity;
import com.obnovel.activity.msgCenter.ActivityMessageCenter;
import com.obnovel.activity.rearing.ThemeMemberPlayDetailsActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.download.DownloadManager;
import com.obnovel.download.DownloadService;
import com.obnovel.download.GroupLoader;
import com.obnovel.home.HomeActivity;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;
import com.obnovel.service.MessagePollTask;
import com.obnovel.util.ExternalCacheUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.json.JSONArray;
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

/** Collections, my plays, the message centre and the download manager, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsAndMessagesJobsTest {

    /**
     * Mobile numbers used as logins; both users share the one password.
     */
    private static final String ME = "13800000001", FRIEND = "13800000002", PASSWORD = "secret1";
    /**
     * User ids returned by register, used to send actions as each user.
     */
    private String me, friend;
    /**
     * Set by login and read by mine and openFromMine.
     */
    private HomeActivity home;
    /** A server that holds each part asked of it until its gate opens (see hold). */
    private HttpServer held;
    /**
     * One-shot latches: hold maps each request path to one of them, the tests open them to let a
     * part finish, and tearDown opens both.
     */
    private final CountDownLatch gate = new CountDownLatch(1), later = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // a device spinner reports a selection on layout, not inside setSelection (the settings screen)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // the app opens its preference files once per process: a fresh install per test
        Screens.freshInstall();
        Screens.startBackend();
        friend = register(FRIEND, "好友");
        me = register(ME, "妈妈");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        if (held != null) {
            // Opening both latches lets any handler thread still blocked in await finish its
            // exchange; stop(0) then closes the server without waiting for exchanges to end.
            gate.countDown();
            later.countDown();
            held.stop(0);
        }
        BackendServer.stop();
    }

    @Test
    public void collectionsListEachKindOpenItAndDropWhatIsUncollected() throws Exception {
        call(friend, "addBabyShow", "showDetail", new JSONObject().put("shareContent", "今天去公园")
                .put("shareImageUrlList", new JSONArray().put("http://127.0.0.1:18080/files/img/page_1.png")));
        call(friend, "submitTopic", "themeId", "101", "topicDetail", new JSONObject().put("topicTitle", "宝宝几点睡")
                .put("topicContent", "大家的宝宝几点睡觉？").put("topicImageUrlList", new JSONArray()));
        String show = call(friend, "getBabyShowList", "userId", friend).getJSONArray("showList").getJSONObject(0).getString("showId");
        String topic = call(friend, "getHelpTopicList", "themeId", "101").getJSONArray("topicList").getJSONObject(0).getString("topicId");
        // Pairs of item id and type; types 0 to 3 match the four tabs of the collect screen in
        // order, which the tab indices below rely on.
        String[][] collects = {{"301", "0"}, {topic, "1"}, {show, "2"}, {"401", "3"}};
        for (String[] c : collects) {
            // The type is parsed to an int so it is sent as a number; action 1 collects the item.
            call(me, "personalSaveCollect", "collectId", c[0], "type", Integer.parseInt(c[1]), "action", 1);
        }

        ActivityCollect collect = openFromMine(R.id.segment_collect, ActivityCollect.class);
        ViewPager pager = (ViewPager) collect.findViewById(R.id.pager_content);
        XListView rearing = list(collect, 0);
        Screens.await(() -> text(rearing).contains("小熊过生日"));
        // The first tab's indicator shows the count of collected items of that type, here one.
        assertEquals("1", collect.getIndicator().getTabText(0));
        tap(rearing, "小熊过生日");
        // getNextStartedActivity removes the intent, so the activity is checked by its class and
        // memberId extra rather than being started.
        Intent play = shadowOf(collect).getNextStartedActivity();
        assertEquals(ThemeMemberPlayDetailsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("301", play.getStringExtra("memberId"));

        pager.setCurrentItem(1);
        XListView topics = list(collect, 1);
        Screens.await(() -> text(topics).contains("宝宝几点睡"));
        tap(topics, "宝宝几点睡");
        assertEquals(topic, Screens.next(collect, HelpTopicDetailsActivity.class).getIntent().getStringExtra("topicId"));

        // a baby show is un-collected here, from its row
        pager.setCurrentItem(2);
        XListView shows = list(collect, 2);
        Screens.await(() -> text(shows).contains("今天去公园"));
        // Tapping the row's icon un-collects the show; the row leaves the list and the tab count
        // drops from 1 to 0.
        child(shows, "今天去公园").findViewById(R.id.item_baby_show_feed_icon).performClick();
        Screens.await(() -> !text(shows).contains("今天去公园"));
        assertEquals("0", collect.getIndicator().getTabText(2));

        // an activity is un-collected on its details screen and leaves the list on return
        pager.setCurrentItem(3);
        XListView events = list(collect, 3);
        Screens.await(() -> text(events).contains("亲子手工大赛"));
        tap(events, "亲子手工大赛");
        // Peeked rather than taken, so Screens.next can still build the details screen, and kept
        // so the screen's result can be paired with this request later.
        Intent request = shadowOf(collect).peekNextStartedActivityForResult().intent;
        ActivityDetails details = Screens.next(collect, ActivityDetails.class);
        details.findViewById(R.id.action_bar_more_button).performClick();
        TextView uncollect = (TextView) shadowOf(Screens.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_window_details_collect);
        uncollect.performClick();
        // The popup label switching to the add-collect text shows the un-collect was applied.
        Screens.await(() -> uncollect.getText().equals(details.getString(R.string.add_collect)));
        details.onBackPressed();
        // The result is handed to the collect screen here, and its arrival is what removes the
        // row, as the wait below checks.
        shadowOf(collect).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Screens.await(() -> !text(events).contains("亲子手工大赛"));
        // The backend's counts confirm both un-collects: activities and baby shows are both back
        // to zero.
        JSONObject counts = call(me, "personalShowCollect").getJSONObject("personalInfo");
        assertEquals(0, counts.getInt("activityNumber"));
        assertEquals(0, counts.getInt("babyShowNumber"));
    }

    @Test
    public void myPlaysAcceptCancelAndTheWayThere() throws Exception {
        // Two invitations in opposite directions, so one details screen belongs to an invited user
        // and the other to the one who invited.
        call(friend, "inviteUserPlay", "inviteList", new JSONArray().put(me), "place", "朝阳公园南门",
                "partyTime", "2099-6-1 10:00", "inviteSpeech", "一起去公园玩");
        call(me, "inviteUserPlay", "inviteList", new JSONArray().put(friend), "place", "奥林匹克公园",
                "partyTime", "2099-7-1 9:30", "inviteSpeech", "周末去放风筝");

        MyPlayActivity plays = openFromMine(R.id.segment_my_play, MyPlayActivity.class);
        ListView list = (ListView) plays.findViewById(R.id.mine_my_play_list_view);
        // The list shows the time reformatted: "2099-7-1 9:30" appears as "2099/07/01 09:30".
        Screens.await(() -> text(list).contains("2099/07/01 09:30 到奥林匹克公园游玩"));
        assertTrue(text(list).contains("邀请了1个小伙伴"));

        // invited by the friend: accept, after which no answer is offered any more
        tap(list, "朝阳公园南门");
        MyPlayDetailsActivity invited = Screens.next(plays, MyPlayDetailsActivity.class);
        Screens.await(() -> text(invited.getWindow().getDecorView()).contains("一起去公园玩"));
        // The accept control has the id change_password_submit_layout; before the answer, an
        // invited user sees it and back_activity_publish_btn, but not back_message_btn.
        View accept = invited.findViewById(R.id.change_password_submit_layout);
        assertTrue(accept.isShown() && invited.findViewById(R.id.back_activity_publish_btn).isShown());
        assertFalse(invited.findViewById(R.id.back_message_btn).isShown());
        accept.performClick();
        Screens.await(() -> !accept.isShown() && !invited.findViewById(R.id.back_activity_publish_btn).isShown());
        // The friend's list holds both invitations, and the test takes index 1 as the one the
        // friend sent; the first invitee's type must then read 1.
        String friendsInvite = call(friend, "personalInviteList").getJSONArray("inviteList").getJSONObject(1).getString("inviteId");
        assertEquals(1, call(friend, "inviteEventsDetail", "inviteId", friendsInvite).getJSONObject("inviteEvents")
                .getJSONArray("userInfolList").getJSONObject(0).getInt("type"));

        // the way from here to the play's place
        invited.findViewById(R.id.mine_look_at_this_way_layout).performClick();
        MyPlayLookThisWayActivity way = Screens.next(invited, MyPlayLookThisWayActivity.class);
        assertEquals("朝阳公园南门", way.getIntent().getStringExtra("address"));
        // Waits until the latest dialog is closed; String.valueOf turns a missing toast into
        // "null", so a screen that shows no toast also passes.
        Screens.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("抱歉"));

        // my own invitation: cancel it
        tap(list, "奥林匹克公园");
        MyPlayDetailsActivity mine = Screens.next(plays, MyPlayDetailsActivity.class);
        View cancel = mine.findViewById(R.id.back_message_btn);
        // the layout shows all three buttons until the details arrive
        Screens.await(() -> text(mine.getWindow().getDecorView()).contains("周末去放风筝"));
        assertTrue(cancel.isShown());
        assertFalse(mine.findViewById(R.id.change_password_submit_layout).isShown());
        cancel.performClick();
        Screens.await(() -> !cancel.isShown());
        // Index 0 of my list is taken as my own invitation; after the cancel, its userOperate
        // reads 3.
        String myInvite = call(me, "personalInviteList").getJSONArray("inviteList").getJSONObject(0).getString("inviteId");
        assertEquals(3, call(friend, "inviteEventsDetail", "inviteId", myInvite).getJSONObject("inviteEvents").getInt("userOperate"));
    }

    @Test
    public void messageCentreCommentsNoticesAndAPushedInvitation() throws Exception {
        call(me, "addBabyShow", "showDetail", new JSONObject().put("shareContent", "宝宝第一次走路")
                .put("shareImageUrlList", new JSONArray().put("http://127.0.0.1:18080/files/img/page_1.png")));
        String show = call(me, "getBabyShowList", "userId", me).getJSONArray("showList").getJSONObject(0).getString("showId");
        call(friend, "submitBabyShowComment", "showId", show, "commentDetail", new JSONObject().put("commentContent", "走得真稳"));
        call(friend, "inviteUserPlay", "inviteList", new JSONArray().put(me), "place", "朝阳公园南门",
                "partyTime", "2099-6-1 10:00", "inviteSpeech", "一起去公园玩");

        // from the baby tab's message button: comments on my shows first
        login();
        home.findViewById(R.id.tab_baby).performClick();
        Screens.await(() -> home.getSupportFragmentManager().findFragmentByTag("babyFragment").isVisible());
        // The baby fragment's prev view is the message button that opens the centre.
        home.getSupportFragmentManager().findFragmentByTag("babyFragment").getView().findViewById(R.id.prev).performClick();
        ActivityMessageCenter centre = Screens.next(home, ActivityMessageCenter.class);
        XListView comments = list(centre, 0, R.id.pullToRefreshListView);
        Screens.await(() -> text(comments).contains("走得真稳"));
        tap(comments, "走得真稳");
        assertEquals(show, Screens.next(centre, BabyShowDetailsActivity.class).getIntent().getStringExtra("showId"));
        ((ViewPager) centre.findViewById(R.id.pager_content)).setCurrentItem(2);
        XListView notices = list(centre, 2, R.id.pullToRefreshListView);
        Screens.await(() -> text(notices).contains("积分规则更新"));

        // the invitation comes as a push; its notification opens the centre on the invitations tab
        new MessagePollTask(Screens.app()).run();
        Intent pushed = null;
        for (Notification n : shadowOf((NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent intent = shadowOf(n.contentIntent).getSavedIntent();
            // Keeps the last notification whose content intent has type 3; a missing extra reads
            // as 0, and if none matches, pushed stays null.
            pushed = intent.getIntExtra("type", 0) == 3 ? intent : pushed;
        }
        // Built straight from the notification's intent, as tapping it would do, which must open
        // the centre on page 1.
        ActivityMessageCenter fromPush = Robolectric.buildActivity(ActivityMessageCenter.class, pushed).setup().get();
        assertEquals(1, ((ViewPager) fromPush.findViewById(R.id.pager_content)).getCurrentItem());
        XListView invites = list(fromPush, 1, R.id.pullToRefreshListView);
        Screens.await(() -> text(invites).contains("一起去公园玩"));
        tap(invites, "一起去公园玩");
        String invite = call(me, "personalInviteList").getJSONArray("inviteList").getJSONObject(0).getString("inviteId");
        assertEquals(invite, Screens.next(fromPush, MyPlayDetailsActivity.class).getIntent().getStringExtra("inviteId"));
    }

    @Test
    public void downloadManagerGroupsPartsDeletingAndAPartThatFinishes() throws Exception {
        // parts queued as the play details screen queues them; two of them are held until the gate opens
        hold(path -> gate);
        // External storage must read as mounted for the external cache directory to be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = ExternalCacheUtils.getExternalCacheDirectory(Screens.app()).getPath() + "/ObnovelDownload/";
        DownloadManager downloads = DownloadService.getDownloadManager(Screens.app());
        // Part 1 of the first member comes straight from the backend on 18080 and finishes at
        // once, while part 2 and the other member's part wait on the held server; so the finished
        // tab shows the first member with 1 downloaded, and the running tab shows both members
        // with 1 running.
        queuePart(downloads, dir, "301", "小熊过生日", "1", 18080);
        queuePart(downloads, dir, "301", "小熊过生日", "2", held.getAddress().getPort());
        queuePart(downloads, dir, "302", "月亮船", "1", held.getAddress().getPort());

        PersonalSettingsActivity settings = openFromMine(R.id.segment_settings, PersonalSettingsActivity.class);
        settings.findViewById(R.id.download_manage_layout).performClick();
        ActivityDownloadManage manage = Screens.next(settings, ActivityDownloadManage.class);
        XListView done = list(manage, 0, R.id.xlistview);
        Screens.await(() -> text(done).contains("小熊过生日\n已下载（1）"));
        ((ViewPager) manage.findViewById(R.id.pager_content)).setCurrentItem(1);
        XListView running = list(manage, 1, R.id.xlistview);
        Screens.await(() -> text(running).contains("小熊过生日\n正在下载（1）") && text(running).contains("月亮船\n正在下载（1）"));

        // one member's running part; when it finishes it is unpacked and leaves the list
        tap(running, "月亮船");
        DownloadDetailsActivity progress = Screens.next(manage, DownloadDetailsActivity.class);
        ListView parts = (ListView) progress.findViewById(R.id.xlistview);
        Screens.await(() -> text(parts).contains("月亮船1"));
        // The details screen lists only the tapped member's parts.
        assertFalse(text(parts).contains("小熊过生日"));
        gate.countDown();
        // Opening the gate lets the held parts finish, and the finished part is unpacked into a
        // folder named after its row label.
        Screens.await(() -> !text(parts).contains("月亮船1"));
        assertTrue(new File(dir + "月亮船1/1.png").isFile());

        // the finished parts of the other member: a part picked, then select all, then the part
        // taken back out is kept by delete; then edit, select all, delete
        ((ViewPager) manage.findViewById(R.id.pager_content)).setCurrentItem(0);
        Screens.await(() -> text(done).contains("小熊过生日"));
        tap(done, "小熊过生日");
        AlreadyDownloadDetailsActivity finished = Screens.next(manage, AlreadyDownloadDetailsActivity.class);
        ListView rows = (ListView) finished.findViewById(R.id.xlistview);
        Screens.await(() -> text(rows).contains("小熊过生日1") && text(rows).contains("小熊过生日2"));
        finished.findViewById(R.id.edit_button).performClick();
        // The sequence picks part 1, selects all (both parts), then taps part 1 again to drop it,
        // so delete removes only part 2.
        tap(rows, "小熊过生日1");
        finished.findViewById(R.id.selectall_button).performClick();
        tap(rows, "小熊过生日1");
        finished.findViewById(R.id.delete_button).performClick();
        Screens.await(() -> !text(rows).contains("小熊过生日2"));
        assertTrue(text(rows).contains("小熊过生日1"));
        finished.findViewById(R.id.edit_button).performClick();
        finished.findViewById(R.id.selectall_button).performClick();
        finished.findViewById(R.id.delete_button).performClick();
        Screens.await(() -> rows.getChildCount() == 0);
        // The zip itself is deleted, not just its row.
        assertFalse(new File(dir + "小熊过生日1.zip").exists());
        // After both of this member's parts are deleted, the one finished group left is the other
        // member, whose part finished earlier.
        assertEquals(1, new GroupLoader(Screens.app(), "SUCCESS").getGroups().size());
    }

    @Test
    public void aFinishedPartUnpacksAndRemovesItselfNotThePartItsRecycledRowNowShows() throws Exception {
        // Part 1 waits on gate and part 2 on later, so the test can finish them one at a time.
        hold(path -> path.endsWith("_1.zip") ? gate : later);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = ExternalCacheUtils.getExternalCacheDirectory(Screens.app()).getPath() + "/ObnovelDownload/";
        DownloadManager downloads = DownloadService.getDownloadManager(Screens.app());
        queuePart(downloads, dir, "301", "小熊过生日", "1", held.getAddress().getPort());
        queuePart(downloads, dir, "301", "小熊过生日", "2", held.getAddress().getPort());

        PersonalSettingsActivity settings = openFromMine(R.id.segment_settings, PersonalSettingsActivity.class);
        settings.findViewById(R.id.download_manage_layout).performClick();
        ActivityDownloadManage manage = Screens.next(settings, ActivityDownloadManage.class);
        ((ViewPager) manage.findViewById(R.id.pager_content)).setCurrentItem(1);
        XListView running = list(manage, 1, R.id.xlistview);
        Screens.await(() -> text(running).contains("小熊过生日"));
        tap(running, "小熊过生日");
        ListView parts = (ListView) Screens.next(manage, DownloadDetailsActivity.class).findViewById(R.id.xlistview);
        Screens.await(() -> text(parts).contains("小熊过生日1") && text(parts).contains("小熊过生日2"));

        // the row of part 1 recycled for part 2, as a scrolling list does, while both still run
        parts.getAdapter().getView(1, child(parts, "小熊过生日1"), parts);
        gate.countDown();
        Screens.await(() -> new File(dir + "小熊过生日1/1.png").isFile());
        // Part 1's row must leave the list while part 2 stays, and part 2 must not be unpacked
        // yet: finishing removes the part that finished, not whatever part the recycled row now
        // shows.
        Screens.await(() -> !text(parts).contains("小熊过生日1") && text(parts).contains("小熊过生日2"));
        assertFalse(new File(dir + "小熊过生日2").exists());
        later.countDown();
        Screens.await(() -> !text(parts).contains("小熊过生日2"));
        assertTrue(new File(dir + "小熊过生日2/1.png").isFile());
    }

    // ------------------------------------------------------------------ support

    /** Starts the held server: it fetches each part asked of it from the backend and sends it once that part's gate opens. */
    private void hold(Function<String, CountDownLatch> gateOf) throws Exception {
        // Port 0 lets the system choose a free port; tests read it back through
        // getAddress().getPort().
        held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so one request blocked on its latch
        // does not stop the others from being handled.
        held.setExecutor(Executors.newCachedThreadPool());
        held.createContext("/", exchange -> {
            // The backend stream is opened before waiting, so only the reply to the app is
            // delayed. The body length is known from the read bytes and sent as a fixed length.
            try (InputStream part = new URL("http://127.0.0.1:18080" + exchange.getRequestURI().getPath()).openStream()) {
                gateOf.apply(exchange.getRequestURI().getPath()).await();
                byte[] zip = part.readAllBytes();
                exchange.sendResponseHeaders(200, zip.length);
                exchange.getResponseBody().write(zip);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the exchange is then closed without a response
                // being sent.
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        held.start();
    }

    /** Queues one part as ThemeMemberPlayDetailsActivity.downloadParts does, fetched from the server on that port. */
    private static void queuePart(DownloadManager downloads, String dir, String memberId, String title, String part, int port) throws Exception {
        // The save path is the folder plus title plus part plus ".zip"; title "月亮船" and part "1"
        // give ".../月亮船1.zip", and title plus part, "月亮船1", is also the label the lists show.
        downloads.addDownload(memberId, part, title, "http://127.0.0.1:18080/files/img/member_" + memberId + ".png",
                "http://127.0.0.1:" + port + "/files/part/" + memberId + "_" + part + ".zip", title + part, dir + title + part + ".zip", null);
    }

    /** Registers a user with the requests the app's two register screens send; returns the user id. */
    private String register(String mobile, String nickname) throws Exception {
        // Returns the new user's id; the baby's nickname is the user's nickname followed by "宝宝".
        return Screens.registerByRequest(mobile, PASSWORD, new JSONObject().put("type", 0).put("userNickname", nickname)
                .put("userArea", "北京 北京").put("userAttribute", 0).put("babyNickname", nickname + "宝宝").put("babySex", 0)
                .put("babyBirthday", "2014-01-01"));
    }

    /** Sends one action as the given user, as the app's tasks do, and returns the reply body. */
    private static JSONObject call(String userId, String action, Object... keysAndValues) throws Exception {
        // The static user id and type are swapped for the call and restored in finally, even when
        // the assertion fails, so the app's own state is not changed by seeding.
        String savedId = MyApplication.userId;
        int savedType = MyApplication.userType;
        MyApplication.userId = userId;
        MyApplication.userType = 1;
        try {
            JSONObject body = new JSONObject();
            // Keys sit at even indices and values at the following odd ones; an odd-length list
            // makes the last key index past the array's end.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            ApiResult result = new ApiRequest(action, body, Screens.app()).send();
            // Any code other than 0 fails the test, with the action name and the server's message
            // in the failure text.
            assertEquals(action + ": " + result.getMessage(), 0, result.getCode());
            return result.getBody();
        } finally {
            MyApplication.userId = savedId;
            MyApplication.userType = savedType;
        }
    }

    /** Starts the app, logs in on the login screen the mine tab asks for, then taps a row of the mine tab. */
    private <T extends Activity> T openFromMine(int row, Class<T> type) throws Exception {
        // Each call builds a new home activity and logs in again.
        login();
        mine().getView().findViewById(row).performClick();
        return Screens.next(home, type);
    }

    /** Starts the app and logs in on the login screen that the mine tab asks for. */
    private void login() throws Exception {
        // Builds the home screen directly, skipping the launcher and splash.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        // Peeked so Screens.next can still build the login screen, and kept so the login result
        // can be delivered for this request.
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        LoginActivity login = Screens.next(home, LoginActivity.class);
        Screens.logIn(login, ME, PASSWORD);
        shadowOf(home).receiveResult(request, shadowOf(login).getResultCode(), null);
        // The tab is usable only once its fragment exists and has a view.
        Screens.await(() -> mine() != null && mine().getView() != null);
    }

    private Fragment mine() {
        return home.getSupportFragmentManager().findFragmentByTag("mineFragment");
    }

    /** The list of the tab at index, once the pager has built it. */
    private static XListView list(android.support.v4.app.FragmentActivity activity, int index) throws Exception {
        return list(activity, index, R.id.listView);
    }

    /**
     * The one-element array carries the fragment out of the lambda, which cannot assign a local,
     * so the view found in the last check is the one used after the wait.
     */
    private static XListView list(android.support.v4.app.FragmentActivity activity, int index, int id) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_content);
        Fragment[] page = new Fragment[1];
        Screens.await(() -> (page[0] = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index)).getView() != null);
        return (XListView) page[0].getView().findViewById(id);
    }

    /** All text a view shows, its children's included. */
    static String text(View view) {
        // Both INVISIBLE and GONE give nothing, so hidden views never match; a hidden parent hides
        // all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each text ends with a newline, so two adjacent labels read as, for example,
            // "小熊过生日\n已下载（1）", which is how the download tests match a title with its count.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static View child(ViewGroup list, String shown) {
        // Returns the first direct child whose text contains the string; on a miss the error lists
        // all the text the list shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + shown + " in " + text(list));
    }

    /** Taps the row that shows the text. */
    static void tap(ViewGroup list, String shown) {
        View row = child(list, shown);
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).performItemClick(row, ((AdapterView<?>) list).getFirstVisiblePosition() + list.indexOfChild(row), 0);
        } else {
            ((XListView) list).performItemClick(row, ((XListView) list).getFirstVisiblePosition() + list.indexOfChild(row), 0);
        }
    }
}
