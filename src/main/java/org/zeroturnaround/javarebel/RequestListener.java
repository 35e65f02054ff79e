package org.zeroturnaround.javarebel;

/**
 * Listens for application requests.
 * 
 */
public interface RequestListener {
  
  /**
   * Decide whether to handle the raw request or pass it further to the application.
   * @param wrappedRequest servlet request object as {@link Object}
   * @param wrappedResponse servlet response object as {@link Object}
   * @param context the servlet context for the request
   * @return {@code true} if the request was handled, {@code false} otherwise
   */
  boolean rawRequest(Object wrappedRequest, Object wrappedResponse, Object context);
  
  /**
   * Callback for notifying that request handling has completed.
   */
  void requestFinally();
  
  /**
   * Callback for notifying that request has just started.
   */
  void beforeRequest();

}
