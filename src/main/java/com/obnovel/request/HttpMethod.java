package com.obnovel.request;

/**
 * HTTP verbs passed to UrlConnectionClient.
 */
public enum HttpMethod {
    GET, POST
}
