/*
 * Holds one API outcome as head and body JSON objects, with status code and message stored inside
 * the body. Local failures use setCode and setMessage; server replies replace the body and head
 * wholesale.
 */
package com.obnovel.request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResult {
    private List list = null;
    private JSONObject head = new JSONObject();
    private JSONObject body = new JSONObject();

    public final int getCode() {
        // A body without a code, or a null body, reads as 9999.
        return getBody().optInt("code", 9999);
    }

    public final void setCode(int code) {
        try {
            body.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getMessage() {
        return body.optString("message", "未知错误");
    }

    public final void setMessage(String message) {
        try {
            body.put("message", message);
        } catch (JSONException e) {
            return;
        }
    }

    public final JSONObject getBody() {
        // setBody may store null, so an empty object is created on demand.
        if (body == null) {
            body = new JSONObject();
        }
        return body;
    }

    public final void setBody(JSONObject body) {
        this.body = body;
    }

    public final void setHead(JSONObject head) {
        this.head = head;
    }
}
