/*
 * Sends one API action to the server and collects the outcome in a shared ApiResult. Each send
 * method first checks for a context, a non-empty action and network access. A failed check writes
 * code 9997, 9998 or 9999 with a message into the result and returns early. send wraps the body
 * and a head of app and device fields into one JSON object, passes it through Base64.encode and
 * posts it under the key data. sendList and sendBytes post their payload unchanged to a different
 * base URL. A ResponseCallback holding this request writes the server reply into the same result
 * each method returns.
 */
package com.obnovel.request;

import android.content.Context;
import android.content.res.Resources;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.util.Base64;
import com.obnovel.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest {
    /**
     * Read by ResponseCallback through its owner reference, and returned by all three send
     * methods, so repeated sends on one request reuse and overwrite this object.
     */
    ApiResult result = new ApiResult();
    /**
     * Package-visible so ResponseCallback can load the response-error string.
     */
    Context context;
    private JSONObject body;
    private String action;
    private Resources resources;

    public ApiRequest(String action, JSONObject body, Context context) {
        this.action = action;
        this.body = body;
        this.context = context;
        if (context != null) {
            // The send methods read resources only after rejecting a null context.
            this.resources = context.getResources();
        }
    }

    public final ApiResult send() {
        if (context == null) {
            result.setCode(9997);
            result.setMessage("Context is null");
            return result;
        }
        if (action == null || action.length() == 0) {
            result.setCode(9998);
            result.setMessage("action is null");
            return result;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            result.setCode(9999);
            result.setMessage(context.getString(R.string.netConn));
            return result;
        }
        HashMap map = new HashMap();
        String param;
        try {
            JSONObject bstr = new JSONObject();
            // A missing body becomes an empty object so the payload always carries a body key; the
            // field is replaced, so later sends reuse it.
            if (body == null) {
                body = new JSONObject();
            }
            bstr.put("body", body);

            JSONObject hstr = new JSONObject();
            hstr.put("action", action);
            // Head values are static MyApplication fields read at send time.
            hstr.put("userType", MyApplication.userType);
            hstr.put("userId", MyApplication.userId);
            hstr.put("imei", MyApplication.deviceId);
            hstr.put("ct", "android");
            hstr.put("version", MyApplication.versionName);
            hstr.put("channel", MyApplication.channel);

            bstr.put("head", hstr);
            param = bstr.toString();
        } catch (JSONException e) {
            // A JSON failure reuses code 9999, as no network does, but keeps the exception
            // message.
            result.setCode(9999);
            result.setMessage(e.getMessage());
            return result;
        }

        String data = Base64.encode(param);
        map.put("data", data);
        // For action "login" the URL is the baseUrl string followed by "login.action".
        String url = resources.getString(R.string.baseUrl) + action + ".action";
        ResponseCallback callback = new ResponseCallback(this);
        UrlConnectionClient.request(url, map, HttpMethod.POST, callback);
        return result;
    }

    public final ApiResult sendList(ArrayList arrayList) {
        if (context == null) {
            result.setCode(9997);
            result.setMessage("Context is null");
            return result;
        }
        if (action == null || action.length() == 0) {
            result.setCode(9998);
            result.setMessage("action is null");
            return result;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            result.setCode(9999);
            result.setMessage(context.getString(R.string.netConn));
            return result;
        }
        // The list gets no head, wrapping or encoding and goes to the asyUrl base instead.
        String url = resources.getString(R.string.asyUrl) + action + ".action";
        ResponseCallback callback = new ResponseCallback(this);
        HttpMethod method = HttpMethod.POST;
        UrlConnectionClient.request(url, arrayList, callback);
        return result;
    }

    public final ApiResult sendBytes(byte[] bArr) {
        if (context == null) {
            result.setCode(9997);
            result.setMessage("Context is null");
            return result;
        }
        if (action == null || action.length() == 0) {
            result.setCode(9998);
            result.setMessage("action is null");
            return result;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            result.setCode(9999);
            result.setMessage(context.getString(R.string.netConn));
            return result;
        }
        String url = resources.getString(R.string.asyUrl) + action + ".action";
        ResponseCallback callback = new ResponseCallback(this);
        HttpMethod method = HttpMethod.POST;
        // The byte array is posted unchanged to the asyUrl base, like sendList.
        UrlConnectionClient.request(url, bArr, callback);
        return result;
    }
}
