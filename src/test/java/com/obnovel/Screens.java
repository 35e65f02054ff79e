package com.obnovel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.obnovel.backend.BackendServer;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test support for the app's jobs: the backend stand-in, fresh per test, and waiting on the main looper. */
public final class Screens {
    private Screens() {
    }

    /** Starts the backend stand-in on the port res/values/urls.xml names, with fresh data. */
    public static void startBackend() throws Exception {
        BackendServer.start(18080, new File("target/backend-data"));
    }

    /** Runs the main looper until the condition holds; the app's requests run on their own threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the last startActivity call asked for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
