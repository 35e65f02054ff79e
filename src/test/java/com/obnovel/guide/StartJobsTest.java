/*
 * Drives the app's first run end to end under Robolectric against a local BackendServer: the
 * splash's update check (optional and forced), the three-page guide, the baby-info form, the
 * recommended groups and the home screen. setUp resets to Screens.freshInstall() and tearDown
 * stops the server and clears the seed property, so each test starts alone. startBackend writes a
 * copy of the seed JSON with chosen version values before starting the server. pass advances the
 * main looper in half-second steps until a condition holds, and launch, start and startNow chain
 * those steps to reach a given screen. Each test walks the screens in order and then checks what
 * the last step stored in MyApplication.
 */
package com.obnovel.guide;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.Screens;
import com.obnovel.activity.guide.InitializationInfoActivity;
import com.obnovel.activity.guide.LandingPageDesignActivity;
import com.obnovel.activity.guide.RecommendedGangActivity;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.customWidget.DownloadProgressDialog;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.AnonymousUserTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the update check, the first-run guide, baby info, recommended groups and home. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshInstall();
    }

    @After
    public void tearDown() {
        // Stopping the server here covers every test, including those that started it through
        // startBackend or Screens.startBackend directly.
        BackendServer.stop();
        // Cleared so that a later test calling Screens.startBackend directly does not read the
        // rewritten seed directory.
        System.clearProperty("obnovel.backend.seed");
    }

    /** The stand-in with this version record in its seed data (the app is 1.0). */
    private static void startBackend(String versionName, String forcedBelow) throws Exception {
        // The path is relative, so the tests must run with the module root as the working
        // directory.
        String seed = new String(Files.readAllBytes(new File("stubs/com/obnovel/backend/seed.json").toPath()), UTF_8);
        File dir = new File("target/version-seed");
        dir.mkdirs();
        // String.replace swaps every occurrence, so each quoted "1.0" becomes versionName and each
        // quoted "0.9" becomes forcedBelow; for example startBackend("2.0", "2.0") turns both into
        // "2.0". Any other field whose value is exactly one of those strings changes as well.
        Files.write(new File(dir, "seed.json").toPath(), seed.replace("\"1.0\"", "\"" + versionName + "\"")
                .replace("\"0.9\"", "\"" + forcedBelow + "\"").getBytes(UTF_8));
        // The property is set before Screens.startBackend runs, so the server start can find the
        // rewritten copy.
        System.setProperty("obnovel.backend.seed", dir.getPath());
        Screens.startBackend();
    }

    /** Runs the main looper, its clock half a second a step, until the condition holds (the splash waits 3 s). */
    private static void pass(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step, so a condition that already holds returns at
        // once. Otherwise each step sleeps 50 ms of real time, which lets background threads
        // progress, and then moves the looper clock 500 ms. Over the 30 s limit that is at most
        // about 600 steps, or roughly 300 s of looper time.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); ) {
            // Fails with a message instead of spinning forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Starts the manifest's launcher activity, the splash. */
    private static Activity launch() throws Exception {
        // The launcher intent comes from the package manager rather than a named class, so the
        // test follows whatever activity the manifest marks as launcher.
        Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /** Starts the app and waits out the splash; returns the screen it opens. */
    private static <T extends Activity> T start(Class<T> next) throws Exception {
        Activity splash = launch();
        // The splash finishes once it hands off, so isFinishing marks the moment to look for the
        // screen it started.
        pass(splash::isFinishing);
        return Screens.next(splash, next);
    }

    /** The last guide page's button. */
    private static InitializationInfoActivity startNow(LandingPageDesignActivity guide) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by text inside the pager, so the page with the button must
        // already exist; get(0) throws if nothing matched.
        guide.findViewById(R.id.landing_pager).findViewsWithText(found, "Start now", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return Screens.next(guide, InitializationInfoActivity.class);
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the button's listener posted, so assertions after tap see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOptionalUpdateIsDownloadedAndInstalledThenTheGuideOpens() throws Exception {
        // The app is 1.0, so a reported 1.1 with a forced threshold of 0.9 means an update is
        // offered but not forced.
        startBackend("1.1", "0.9");
        Activity splash = launch();
        pass(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本已发布，修复了一些问题。", shadowOf(offer).getMessage().toString());
        tap(offer, DialogInterface.BUTTON_POSITIVE);
        // Peeking leaves the started intent in place, so getNextStartedActivity below still
        // returns it.
        pass(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DownloadProgressDialog));
        // The installer intent must carry the package-archive type and point at a downloaded file
        // that is not empty.
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // After the installer is launched, the splash still moves on to the guide.
        pass(splash::isFinishing);
        Screens.next(splash, LandingPageDesignActivity.class);
    }

    @Test
    public void aForcedUpdateOnlyDownloadsAndThenTheAppCloses() throws Exception {
        // Both version and threshold are 2.0, above the app's 1.0, so the update is forced.
        startBackend("2.0", "2.0");
        Activity splash = launch();
        pass(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // A forced update hides the negative button, leaving no way to skip it.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        tap(forced, DialogInterface.BUTTON_POSITIVE);
        pass(splash::isFinishing);
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        // A null here shows that nothing started after the VIEW intent, so neither the guide nor
        // home opened.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theGuideShowsThreePagesAndTheLastOpensBabyInfo() throws Exception {
        Screens.startBackend();
        LandingPageDesignActivity guide = start(LandingPageDesignActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.landing_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(guide.findViewById(R.id.indicator));
        // Moves to the last page so that page is created and startNow can find its button.
        pager.setCurrentItem(2);
        startNow(guide);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void babyInfoIsCheckedKeptAndLeadsToTheGroups() throws Exception {
        Screens.startBackend();
        InitializationInfoActivity info = startNow(start(LandingPageDesignActivity.class));
        // Submitting with an empty nickname only shows a toast and stays on the form.
        info.findViewById(R.id.enter_btn).performClick();
        assertEquals(info.getString(R.string.baby_nickname_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.baby_nickname)).setText("豆豆");
        info.findViewById(R.id.baby_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2023, 4, 1) is the first of May, stored below as
        // "2023-05-01".
        picker.updateDate(2023, 4, 1);
        tap(picker, DialogInterface.BUTTON_POSITIVE);
        info.findViewById(R.id.baby_2).performClick();
        info.findViewById(R.id.enter_btn).performClick();
        // Only after a valid submit does the groups screen open and the values reach
        // MyApplication.
        Screens.next(info, RecommendedGangActivity.class);
        assertEquals(0, MyApplication.getUserAttribute());
        assertEquals("豆豆", MyApplication.getBabyNickname());
        assertEquals("2023-05-01", MyApplication.getBabyBirthday());
        assertEquals(1, MyApplication.getBabySex());
    }

    @Test
    public void theChosenGroupsMakeTheAnonymousUserAndHomeOpens() throws Exception {
        Screens.startBackend();
        InitializationInfoActivity info = startNow(start(LandingPageDesignActivity.class));
        ((EditText) info.findViewById(R.id.baby_nickname)).setText("豆豆");
        // Skipping discards the typed nickname, which the assertion below checks as an empty
        // string.
        info.findViewById(R.id.skip_btn).performClick();
        RecommendedGangActivity groups = Screens.next(info, RecommendedGangActivity.class);
        assertEquals("", MyApplication.getBabyNickname());
        ListView list = (ListView) groups.findViewById(R.id.lv_my_favorite);
        // The three recommended groups load asynchronously and all start selected.
        Screens.await(() -> list.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(((JSONObject) list.getAdapter().getItem(i)).optBoolean("isSeleted"));
        }
        // Clicking row 0 deselects it, so only the themeIds of rows 1 and 2, in list order, should
        // be saved.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        String[] chosen = {((JSONObject) list.getAdapter().getItem(1)).getString("themeId"),
                ((JSONObject) list.getAdapter().getItem(2)).getString("themeId")};
        groups.findViewById(R.id.my_fav_ok).performClick();
        // The OK button creates the anonymous user before the screen finishes and opens home.
        Screens.await(groups::isFinishing);
        Screens.next(groups, HomeActivity.class);
        assertArrayEquals(chosen, MyApplication.getGang());
        // After the groups step the first-run flag is cleared, and the anonymous id also becomes
        // the current userId.
        assertFalse(MyApplication.isFirstIn());
        assertFalse(MyApplication.getAnonymousUserId().isEmpty());
        assertEquals(MyApplication.getAnonymousUserId(), MyApplication.userId);
    }

    @Test
    public void homeSwitchesTabsAsksForLoginOnMineAndConfirmsLeaving() throws Exception {
        Screens.startBackend();
        // a later run: the first run's last step has made the anonymous user
        new AnonymousUserTask(new Handler(Looper.getMainLooper()), Screens.app(), new JSONObject(), new JSONArray()).run();
        HomeActivity home = start(HomeActivity.class);
        String[] tags = {"babyFragment", "rearingFragment", "helpFragment", "activityFragment"};
        int[] tabs = {R.id.tab_baby, R.id.tab_rearing, R.id.tab_help, R.id.tab_activity};
        // The tabs are visited from the last to the first, and after each click the fragment with
        // the matching tag must be visible.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tags[i], home.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }
        home.findViewById(R.id.tab_mine).performClick();
        // For this anonymous user the mine tab starts login for a result instead of showing its
        // fragment, so no mineFragment is ever added.
        assertEquals(123, shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("mineFragment"));
        // Back on home does not leave at once; it asks for confirmation first.
        home.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.sure_to_exit), shadowOf(leave).getMessage().toString());
        tap(leave, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        // A tabIndex extra of 3 picks the fourth tab, tags[3], which is "activityFragment".
        HomeActivity fromPush = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Screens.app(), HomeActivity.class).putExtra("tabIndex", 3)).setup().get();
        assertTrue(fromPush.getSupportFragmentManager().findFragmentByTag("activityFragment").isVisible());
    }
}
