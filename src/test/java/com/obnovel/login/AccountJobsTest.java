/*
 * Drives the app end to end under Robolectric against a locally started backend, covering login,
 * forgotten-password reset, two-step registration and logout. setUp registers one user, then
 * empties the two user preference files and runs the anonymous-user task, so each test begins with
 * a device that knows only its anonymous user. Each test launches through start, which runs the
 * launcher activity and advances the main looper until the splash finishes, then reaches the login
 * screen from the mine tab. back hands the login screen's result code to home, then waits until
 * the mine tab shows a nickname. Screens whose code countdown was started are recorded in counting
 * so tearDown can cancel their timers.
 */
package com.obnovel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.login.ForgetPasswordActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.activity.register.RegisterActivity;
import com.obnovel.activity.register.RegisterCompleteInfoActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.AnonymousUserTask;
import com.obnovel.service.UploadUserLocationService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, forgotten password, registration and logout, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The account that setUp registers; the login, reset and logout tests sign in with it, while
     * the registration test uses its own number.
     */
    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "secret1";

    /** A device that has been through its first run, and a user registered elsewhere. */
    @Before
    public void setUp() throws Exception {
        // a device spinner reports a selection on layout, not inside setSelection
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Order matters: the install is reset and the backend started before any request goes out,
        // and the preferences are cleared only after register, so whatever register stored on this
        // device is gone before the anonymous user is created.
        Screens.freshInstall();
        Screens.startBackend();
        // A handler on the main looper, shared by register and the anonymous-user task below.
        Handler handler = new Handler(Looper.getMainLooper());
        // The nickname is given here so the login test can later find it on the mine tab.
        Screens.register(handler, MOBILE, PASSWORD, new JSONObject().put("userNickname", "豆豆妈"));
        // that was another device: this one has only its anonymous user from the first run
        for (String name : new String[] {"userInfoConfig", "userInfoMessage"}) {
            // Mode 0 is MODE_PRIVATE; commit writes synchronously, so both files are empty before
            // the anonymous task runs.
            Screens.app().getSharedPreferences(name, 0).edit().clear().commit();
        }
        // Calling run directly executes the task on the test thread, so it has finished before
        // setUp returns and any test starts the app.
        new AnonymousUserTask(handler, Screens.app(), new JSONObject(), new JSONArray()).run();
    }

    /** Screens whose 60-second code countdown is running; the app leaves it running when they close. */
    private final List<Activity> counting = new ArrayList<>();

    /**
     * Clears the spinner property so it does not carry into other tests, stops the backend so the
     * next setUp can start it again, and cancels every recorded countdown timer, which would
     * otherwise keep ticking.
     */
    @After
    public void tearDown() throws Exception {
        // Reset here because setUp sets it before every test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        BackendServer.stop();
        for (Activity screen : counting) {
            // getDeclaredField finds only fields declared by the runtime class itself, not
            // inherited ones, and throws NoSuchFieldException for any recorded screen that lacks
            // the field.
            Field timer = screen.getClass().getDeclaredField("countdownTimer");
            timer.setAccessible(true);
            ((Timer) timer.get(screen)).cancel();
        }
    }

    /** Starts the app from its launcher and waits out the splash (3 s on the looper's clock). */
    private static HomeActivity start() throws Exception {
        // The launch intent comes from the package manager, so the test starts whichever activity
        // the manifest marks as launcher instead of naming the splash class.
        Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Each pass sleeps 50 ms of real time so background threads can progress, then advances
        // the paused looper's clock by 500 ms; the splash's 3 s delay is therefore reached after
        // about six passes (6 × 500 ms), and the 30 s wall-clock limit fails the test if the
        // splash never finishes.
        for (long end = System.currentTimeMillis() + 30000; !splash.isFinishing(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return Screens.next(splash, HomeActivity.class);
    }

    /**
     * Tapping the mine tab leads to LoginActivity only because no user is logged in, which setUp
     * ensures.
     */
    private static LoginActivity openLogin(HomeActivity home) {
        home.findViewById(R.id.tab_mine).performClick();
        return Screens.next(home, LoginActivity.class);
    }

    /**
     * Sets the text directly rather than through key events; text watchers on the field still
     * fire.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Either value may be empty, which lets the login test exercise the screen's own field check.
     */
    private static void signIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.login_phone, mobile);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /**
     * Only the most recent toast is compared, so an earlier toast with the same text would already
     * pass; callers reset ShadowToast where that matters.
     */
    private static void awaitToast(String text) throws InterruptedException {
        Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user's second between taps: the app drops taps that come faster. */
    private static void userPause() throws InterruptedException {
        // Wall-clock time only; the looper is not advanced here.
        Thread.sleep(600);
    }

    /** Hands the finished login screen's result back to home, as the system does; returns the mine tab. */
    private static Fragment back(HomeActivity home, LoginActivity login) throws InterruptedException {
        // The login screen must be finishing before its result code is read. The data intent is
        // null because only the code is handed on. mine(home) is looked up anew on every check,
        // since the fragment may appear only after the result is handled, and a non-empty nickname
        // shows that the user info has reached the tab.
        Screens.await(login::isFinishing);
        shadowOf(home).receiveResult(new Intent(home, LoginActivity.class), shadowOf(login).getResultCode(), null);
        Screens.await(() -> mine(home) != null && mine(home).isVisible() && nickname(mine(home)).length() > 0);
        return mine(home);
    }

    /**
     * Null until home has added the fragment under this tag.
     */
    private static Fragment mine(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("mineFragment");
    }

    /**
     * getView is null before the fragment has a view; callers check that the fragment is visible
     * first.
     */
    private static String nickname(Fragment mine) {
        return ((TextView) mine.getView().findViewById(R.id.mine_fragment_information_nickname_tv)).getText().toString();
    }

    @Test
    public void loginFromTheMineTabChecksTheFieldsAndShowsTheUser() throws Exception {
        HomeActivity home = start();
        LoginActivity login = openLogin(home);
        signIn(login, "", PASSWORD);
        // Checked without waiting, because this toast is already shown when the click returns; the
        // wrong-password toast below depends on a backend reply and is awaited.
        assertEquals(login.getString(R.string.login_input_empty_error), ShadowToast.getTextOfLatestToast());
        signIn(login, MOBILE, "wrong12");
        awaitToast("手机号或密码错误");
        for (int button : new int[] {R.id.login_qq_btn, R.id.login_weibo_btn}) {
            // Without the reset, the auth error toast from the first button would satisfy the wait
            // for the second.
            ShadowToast.reset();
            login.findViewById(button).performClick();
            awaitToast(login.getString(R.string.auth_error_tip));
        }
        Screens.logIn(login, MOBILE, PASSWORD);
        Fragment mine = back(home, login);
        assertEquals("豆豆妈", nickname(mine));
        assertTrue(MyApplication.isLoggedIn());
        // The in-memory user id must match the one stored with the user info.
        assertEquals(new JSONObject(MyApplication.getUserInfoMessage()).getString("userId"), MyApplication.userId);
        Set<String> services = new HashSet<>();
        // getNextStartedService removes each started-service intent until none remain; a set makes
        // the check independent of order and repeats.
        for (Intent i; (i = shadowOf(Screens.app()).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(UploadUserLocationService.class.getName()));
        assertTrue(services.contains("com.obnovel.service.PushMsgService"));
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        HomeActivity home = start();
        LoginActivity login = openLogin(home);
        login.findViewById(R.id.login_forget_password).performClick();
        ForgetPasswordActivity forget = Screens.next(login, ForgetPasswordActivity.class);
        type(forget, R.id.forget_password_phone, MOBILE);
        Button getCode = (Button) forget.findViewById(R.id.forget_password_get_code_btn);
        getCode.performClick();
        // Recorded right after the tap, which starts the countdown, so tearDown stops its timer
        // even if a later assertion fails.
        counting.add(forget);
        awaitToast("验证码已发送");
        assertFalse(getCode.isEnabled());
        // Real time may pass between the tap and this check, so the label may already have counted
        // down from 60 to 59 or 58.
        assertTrue(getCode.getText().toString().matches("(60|59|58)s后重新获取"));
        // The code is read from the backend, which is what lets the test type it.
        type(forget, R.id.forget_password_code, BackendServer.verificationCode(MOBILE));
        type(forget, R.id.forget_password_repassword, "newpass1");
        // The get-code tap was only moments ago, and a submit that comes too soon after it would
        // be dropped.
        userPause();
        forget.findViewById(R.id.forget_password_submit_btn).performClick();
        Screens.await(forget::isFinishing);
        // A successful reset closes the login screen as well, so the test opens a new one from
        // home.
        assertTrue(login.isFinishing());
        LoginActivity again = openLogin(home);
        Screens.logIn(again, MOBILE, "newpass1");
        back(home, again);
        assertTrue(MyApplication.isLoggedIn());
    }

    @Test
    public void registrationInTwoStepsLogsTheNewUserIn() throws Exception {
        // A number different from MOBILE, so this registration does not collide with the user from
        // setUp.
        String mobile = "13900000002";
        HomeActivity home = start();
        LoginActivity login = openLogin(home);
        login.findViewById(R.id.login_register_layout).performClick();
        RegisterActivity register = Screens.next(login, RegisterActivity.class);
        type(register, R.id.account_input, mobile);
        register.findViewById(R.id.sendCodeBtn).performClick();
        counting.add(register);
        awaitToast("验证码已发送");
        type(register, R.id.code_input, BackendServer.verificationCode(mobile));
        type(register, R.id.password_input, PASSWORD);
        type(register, R.id.confirm_password_input, PASSWORD);
        register.findViewById(R.id.registerButton).performClick();
        // Registration succeeds only after a backend reply, so the test waits for the next
        // activity to be started before taking it.
        Screens.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterCompleteInfoActivity info = Screens.next(register, RegisterCompleteInfoActivity.class);

        // the avatar: the camera, then the one crop app the host has, each answered as the host would
        ComponentName cropApp = new ComponentName("com.example.gallery", "com.example.gallery.Crop");
        shadowOf(Screens.app().getPackageManager()).addActivityIfNotPresent(cropApp);
        IntentFilter crops = new IntentFilter("com.android.camera.action.CROP");
        crops.addDataType("image/*");
        shadowOf(Screens.app().getPackageManager()).addIntentFilterForActivity(cropApp, crops);
        info.findViewById(R.id.avatarView).performClick();
        // Item 0 of the avatar dialog is the camera, per the comment above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // The camera result carries no data intent; the picture arrives only with the crop result
        // below, as a 200 × 200 bitmap under the "data" extra.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(cropApp, crop.getComponent());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        type(info, R.id.nicknameInput, "小明爸");
        info.findViewById(R.id.areaView).performClick();
        // The area picker takes two dialogs: item 0 of the first, then item 5 of the second, which
        // must produce the text asserted next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("北京市 海淀区", ((TextView) info.findViewById(R.id.areaView)).getText().toString());
        type(info, R.id.babyNicknameInput, "小明");
        info.findViewById(R.id.birthdayView).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        // The month is zero-based, so 0 is January, which gives the stored "2022-01-15" asserted
        // at the end.
        picker.updateDate(2022, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the date-set callback posted to the main looper before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.girlRadio).performClick();
        info.findViewById(R.id.submitButton).performClick();
        Screens.await(info::isFinishing);
        assertTrue(register.isFinishing());
        // The original login screen finished together with both register screens, so its result
        // goes back to home.
        assertEquals("小明爸", nickname(back(home, login)));
        JSONObject user = new JSONObject(MyApplication.getUserInfoMessage());
        assertEquals("小明", user.getString("babyNickname"));
        assertEquals("2022-01-15", user.getString("babyBirthday"));
        // The girl radio button is stored as babySex 1.
        assertEquals(1, user.getInt("babySex"));
    }

    @Test
    public void logoutReturnsToTheAnonymousUserOnTheFirstTab() throws Exception {
        // Taken before the app starts; it is the id from setUp's anonymous-user task.
        String anonymous = MyApplication.getAnonymousUserId();
        HomeActivity home = start();
        LoginActivity login = openLogin(home);
        Screens.logIn(login, MOBILE, PASSWORD);
        Fragment mine = back(home, login);
        mine.getView().findViewById(R.id.logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.logout_msg), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApplication.isLoggedIn());
        assertEquals(anonymous, MyApplication.userId);
        // Logout removes the mine fragment and shows the baby tab.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("mineFragment"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("babyFragment").isVisible());
        ((MyApplication) Screens.app()).onCreate();
        assertEquals(anonymous, MyApplication.userId);
    }
}
