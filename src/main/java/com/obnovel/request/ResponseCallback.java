/*
 * Turns a raw server reply into the owning request's result. A non-null reply goes through
 * Base64.decode and is parsed as JSON. If nothing parses, code 9996 and an error string are
 * stored; otherwise the reply's body and head replace the result's own.
 */
package com.obnovel.request;

import com.obnovel.R;
import com.obnovel.util.Base64;
import com.obnovel.util.JsonUtils;

import org.json.JSONObject;

public final class ResponseCallback implements ResponseListener {
    final ApiRequest owner;

    public ResponseCallback(ApiRequest request) {
        owner = request;
    }

    @Override
    public final void onResponse(String response) {
        String decoded = null;
        if (response != null)
            decoded = Base64.decode(response);
        JSONObject jsonObject = JsonUtils.parseJsonObject(decoded);
        if (jsonObject == null) {
            owner.result.setCode(9996);
            owner.result.setMessage(owner.context.getString(R.string.httpResponseError));
        } else {
            // optJSONObject yields null for a missing body, which getBody later replaces.
            owner.result.setBody(jsonObject.optJSONObject("body"));
            owner.result.setHead(jsonObject.optJSONObject("head"));
        }
    }
}
