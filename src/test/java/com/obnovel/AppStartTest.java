package com.obnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obnovel.activity.guide.LandingPageDesignActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.home.HomeActivity;
import com.obnovel.net.task.AnonymousUserTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in in-process, the manifest's launcher activity under Robolectric,
 * through the splash to the next screen, saved as target/AppStartTest-<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /** MyApplication keeps its preference files in statics; each case starts on the fresh ones. */
    @Before
    public void freshPreferences() throws Exception {
        Screens.forgetPreferences();
    }

    @Test
    public void aFirstRunShowsTheGuidePages() throws Exception {
        Activity next = startApp(LandingPageDesignActivity.class);
        assertNotNull(next.findViewById(R.id.indicator));
    }

    @Test
    public void aUserAlreadySetUpGoesHome() throws Exception {
        // what the first run's last step writes: an anonymous user from the server, first run done
        JSONObject userInfo = new JSONObject().put("userAttribute", 0).put("babyNickname", "小宝")
                .put("babySex", 0).put("babyBirthday", "2023-05-01");
        new AnonymousUserTask(new Handler(Looper.getMainLooper()), Screens.app(),
                userInfo, new JSONArray().put("101")).run();
        assertTrue(!MyApplication.isFirstIn() && !MyApplication.userId.isEmpty());

        Activity next = startApp(HomeActivity.class);
        for (int id : new int[] {R.id.tab_baby, R.id.tab_rearing, R.id.tab_help, R.id.tab_activity, R.id.tab_mine}) {
            assertEquals(View.VISIBLE, next.findViewById(id).getVisibility());
        }
    }

    /** Launches the launcher activity, waits out the splash, and shows, prints and saves the next screen. */
    private static Activity startApp(Class<? extends Activity> type) throws Exception {
        Context app = Screens.app();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // the version check goes to the stand-in on its own thread; the splash then waits 3 s
        for (long end = System.currentTimeMillis() + 30000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Activity next = Screens.next(splash, type);
        // let the screen's first requests to the stand-in come back
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String name = next.getClass().getSimpleName();
        System.out.println("screen: " + name);
        View decor = next.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/AppStartTest-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
        return next;
    }
}
