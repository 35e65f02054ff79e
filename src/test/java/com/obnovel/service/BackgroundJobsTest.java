/*
 * Runs the two services that login starts against a backend started for each test, and checks what
 * they produce. setUp registers two users and posts one show as ME; call sends actions as either
 * user by swapping MyApplication.userId for one request and restoring it afterwards. logIn drives
 * the real login screen, and started picks a service's intent out of those the application
 * recorded. Preferences are cleared and the backend stopped after each test, and the location
 * system property is cleared, so tests do not share state.
 */
package com.obnovel.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.activity.msgCenter.ActivityMessageCenter;
import com.obnovel.backend.BackendServer;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages polled after login, and the location uploaded after login. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static final String ME = "13800000012", FRIEND = "13800000013", PASSWORD = "secret12";
    /**
     * User ids returned by registration, used as the userId of each call.
     */
    private String me, friend;

    @Before
    public void setUp() throws Exception {
        Screens.forgetPreferences();
        Screens.startBackend();
        // friend is registered first and me last, so the id left in place after setUp is
        // irrelevant: call always sets its own.
        friend = register(FRIEND, "好友");
        me = register(ME, "妈妈");
        // The single show gives the push test something for friend to comment on.
        call(me, "addBabyShow", "showDetail", new JSONObject().put("shareContent", "今天去公园")
                .put("shareImageUrlList", new JSONArray().put("http://127.0.0.1:18080/files/img/page_1.png")));
    }

    @After
    public void tearDown() throws Exception {
        BackendServer.stop();
        // Cleared here because the location test sets it and it would otherwise reach later tests
        // in the same JVM.
        System.clearProperty("obnovel.location");
        Screens.forgetPreferences();
    }

    private String register(String mobile, String nickname) throws Exception {
        return Screens.registerByRequest(mobile, PASSWORD, new JSONObject().put("type", 0).put("userNickname", nickname));
    }

    /** Sends one action as the given user, as the app's tasks do, and returns the reply body. */
    private static JSONObject call(String userId, String action, Object... keysAndValues) throws Exception {
        // The previous id is restored in finally, so a failing assertion does not leave another
        // user's id in place for the next request.
        String savedId = MyApplication.userId;
        MyApplication.userId = userId;
        try {
            JSONObject body = new JSONObject();
            // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException
            // when reading the value at i + 1.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            ApiResult result = new ApiRequest(action, body, Screens.app()).send();
            // Any non-zero code fails with the action name and the server's message, so callers
            // only ever see successful bodies.
            assertEquals(action + ": " + result.getMessage(), 0, result.getCode());
            return result.getBody();
        } finally {
            MyApplication.userId = savedId;
        }
    }

    /** Logs in as ME on the login screen; returns the services the login started. */
    private static List<Intent> logIn() throws Exception {
        // setup() runs the activity through create, start and resume before Screens.logIn fills in
        // and submits the form.
        Screens.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), ME, PASSWORD);
        // Returns every service started on the application so far, not only those started by this
        // login.
        return shadowOf(Screens.app()).getAllStartedServices();
    }

    /**
     * Matches by component class name and returns the first match; an AssertionError names the
     * missing service type.
     */
    private static Intent started(List<Intent> services, Class<?> type) {
        for (Intent intent : services) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    @Test
    public void pushMessagesAreNotifiedOnceAndOpenTheirScreen() throws Exception {
        Intent push = started(logIn(), PushMsgService.class);
        // The newest show of me is the one posted in setUp, since it is the only one.
        String show = call(me, "getBabyShowList", "userId", me).getJSONArray("showList").getJSONObject(0).getString("showId");
        call(friend, "submitBabyShowComment", "showId", show, "commentDetail", new JSONObject().put("commentContent", "好可爱"));
        // A comment and an invite give exactly two messages for me, which the notification count
        // below relies on.
        call(friend, "inviteUserPlay", "inviteList", new JSONArray().put(me), "place", "公园", "partyTime", "2015-5-1 10:00",
                "inviteSpeech", "一起玩");

        // startCommand with flags 0 and start id 1 begins polling; notifications arrive
        // asynchronously, hence the await.
        Robolectric.buildService(PushMsgService.class, push).create().startCommand(0, 1);
        ShadowNotificationManager notices = shadowOf((NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE));
        Screens.await(() -> notices.size() == 2);
        // each message once: the next poll brings nothing new
        new MessagePollTask(Screens.app()).run();
        assertEquals(2, notices.size());

        // the invite's notification opens the message centre on its invites tab
        Notification invite = null;
        for (Notification n : notices.getAllNotifications()) {
            if (shadowOf(n).getContentText().toString().equals("好友邀请你一起玩")) {
                invite = n;
            }
        }
        // Sending the notification's PendingIntent records the started activity on the application
        // shadow, where getNextStartedActivity reads it.
        invite.contentIntent.send();
        Intent open = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(ActivityMessageCenter.class.getName(), open.getComponent().getClassName());
        // Extra type 3 is what the message centre reads to choose its tab; index 1 of the pager is
        // the expected result.
        assertEquals(3, open.getIntExtra("type", 0));
        ActivityMessageCenter centre = Robolectric.buildActivity(ActivityMessageCenter.class, open).setup().get();
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.pager_content)).getCurrentItem());
    }

    @Test
    public void locationFixIsUploadedAndFindsTheUserNearby() throws Exception {
        // Format is latitude, longitude, then place name; the same coordinates appear in
        // nearShanghai so the uploaded fix falls inside the search.
        System.setProperty("obnovel.location", "31.2304,121.4737,上海市黄浦区");
        Object[] nearShanghai = {"longitude", 121.4737, "latitude", 31.2304, "distance", 1000, "pageNumber", 0, "pageSize", 10};
        // Before the upload no one is found near the point, so the later match can only come from
        // the service.
        assertEquals(0, call(friend, "getBabyListByLocation", nearShanghai).getJSONArray("locationList").length());

        // The service is built from the intent login started and only created; the upload begins
        // on create.
        Robolectric.buildService(UploadUserLocationService.class, started(logIn(), UploadUserLocationService.class)).create();
        Screens.await(() -> {
            try {
                // asked as the logged-in user, so that the upload's own request keeps its user id
                return call(me, "getBabyListByLocation", nearShanghai).getJSONArray("locationList").length() == 1;
            } catch (Exception e) {
                // The Runnable-style lambda cannot throw checked exceptions, so request errors are
                // rethrown as assertion failures.
                throw new AssertionError(e);
            }
        });
        JSONObject mine = call(me, "getBabyListByLocation", nearShanghai).getJSONArray("locationList").getJSONObject(0);
        // The one entry found belongs to me, the user logged in on the screen.
        assertEquals(me, mine.getJSONObject("userInfo").getString("userId"));
    }
}
