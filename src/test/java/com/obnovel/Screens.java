package com.obnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.backend.BackendServer;
import com.obnovel.net.task.IdentifyingCodeFetcher;
import com.obnovel.net.task.RegisterTask;
import com.obnovel.net.task.VerifyCodeTask;
import com.obnovel.request.ApiRequest;
import com.obnovel.request.ApiResult;
import com.obnovel.util.PasswordHasher;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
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

    /** The stand-in's lock: while a test holds it, every request waits (a slow backend). */
    public static Object backendLock() throws Exception {
        Field backend = BackendServer.class.getDeclaredField("backend");
        backend.setAccessible(true);
        return backend.get(null);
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

    /** The app opens its preference files once per process (static fields): let this test's app open its own. */
    public static void forgetPreferences() throws Exception {
        for (String name : new String[] {"configPrefs", "messagePrefs"}) {
            Field field = MyApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A fresh install: forgets the preference files and starts the application again. */
    public static void freshInstall() throws Exception {
        forgetPreferences();
        ((MyApplication) app()).onCreate();
    }

    /**
     * Registers a new user with the app's own tasks (the sign-up screens are another job), their messages going to
     * the handler: the profile gets the mobile and the hashed password as the register screens send them.
     * Returns the id that the app keeps.
     */
    public static String register(Handler handler, String mobile, String password, JSONObject profile) throws Exception {
        new IdentifyingCodeFetcher(handler, app(), mobile, 0).run();
        new VerifyCodeTask(handler, app(), mobile, BackendServer.verificationCode(mobile)).run();
        new RegisterTask(handler, app(), profile.put("userMobile", mobile)
                .put("userPassword", PasswordHasher.hash(password).toUpperCase())).run();
        return MyApplication.userId;
    }

    /**
     * Registers a new user with the register screens' requests sent straight to the backend, leaving the app's own
     * session as it is: the profile gets the mobile and the hashed password. Returns the new user's id.
     */
    public static String registerByRequest(String mobile, String password, JSONObject profile) throws Exception {
        request("getIdentifyingCode", new JSONObject().put("userMobile", mobile).put("type", 0));
        request("checkIdentifyingCode", new JSONObject().put("userMobile", mobile)
                .put("identifyingCode", BackendServer.verificationCode(mobile)));
        return request("register", profile.put("userMobile", mobile).put("userPassword", PasswordHasher.hash(password).toUpperCase()))
                .getJSONObject("userInfo").getString("userId");
    }

    private static JSONObject request(String action, JSONObject body) throws Exception {
        ApiResult result = new ApiRequest(action, body, app()).send();
        assertEquals(action + ": " + result.getMessage(), 0, result.getCode());
        return result.getBody();
    }

    /** Logs in on the login screen and waits until it closes. */
    public static void logIn(LoginActivity login, String mobile, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
    }
}
