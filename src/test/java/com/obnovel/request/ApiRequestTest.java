/*
 * Checks that ApiRequest reports each failure as a numeric code and message in its ApiResult
 * rather than throwing. The first test covers checks that finish before any connection: a missing
 * context, an empty or null action, and no active network. The second serves fixed replies on a
 * local port and expects one shared code whether the HTTP status fails or the body cannot be read.
 */
package com.obnovel.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.obnovel.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checksRunBeforeAnyRequest() {
        // A null context yields 9997 even though the action is valid and every send variant ends
        // in the same ApiResult form.
        ApiResult noContext = new ApiRequest("login", null, null).send();
        assertEquals(9997, noContext.getCode());
        // The empty-action check gives 9998 through sendList as well as send, so it does not
        // depend on the payload type.
        assertEquals(9998, new ApiRequest("", new JSONObject(), context).sendList(new ArrayList()).getCode());
        assertEquals(9998, new ApiRequest(null, new JSONObject(), context).send().getCode());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadowed active network makes the connectivity check see no network, so
        // sendBytes returns 9999 with the netConn text before any bytes are written.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        ApiResult offline = new ApiRequest("login", new JSONObject(), context).sendBytes(new byte[1]);
        assertEquals(9999, offline.getCode());
        assertEquals(context.getString(R.string.netConn), offline.getMessage());
    }

    @Test
    public void aFailedOrUnreadableReplyIs9996() throws Exception {
        // stands in for the backend at baseUrl: /api/login.action fails, /api/getBabyList.action
        // answers with text that is no Base64 envelope
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", exchange -> {
            boolean fail = exchange.getRequestURI().getPath().endsWith("/login.action");
            byte[] reply = "<html>busy</html>".getBytes("UTF-8");
            // login gets status 500 and every other path gets 200 with the same HTML body, so a
            // failed status and an unreadable success both map to 9996.
            exchange.sendResponseHeaders(fail ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            for (String action : new String[] {"login", "getBabyList"}) {
                ApiResult result = new ApiRequest(action, null, context).send();
                // The action is the assertion message, so a failure shows which of the two cases
                // broke.
                assertEquals(action, 9996, result.getCode());
                assertEquals(context.getString(R.string.httpResponseError), result.getMessage());
            }
        } finally {
            // Stopping in finally frees the fixed port for later tests even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
