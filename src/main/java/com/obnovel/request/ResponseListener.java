/*
 * Receives a request's raw response string.
 */
package com.obnovel.request;

public interface ResponseListener {

    public void onResponse(String response);
}
