package com.obnovel.request;

/**
 * HTTP verbs passed to HttpClient2.
 */
public enum HttpMethod {
    GET, POST
}
