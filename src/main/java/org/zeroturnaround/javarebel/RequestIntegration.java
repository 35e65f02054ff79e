package org.zeroturnaround.javarebel;

/**
 * Registration and firing of request listeners.
 * 
 */
public interface RequestIntegration {
  
  /**
   * Context-bound registration. It must be removed with the two-argument removeRequestListener and
   * the same context, since the one-argument form removes only global listeners. Per request, the
   * fire methods are named for the order beforeRequest, rawRequest, then requestFinally.
   */
  void addRequestListener(RebelServletContext context, RequestListener requestListener);
  /**
   * Add a global request listener.
   * 
   * @param requestListener the listener to add
   */
  void addRequestListener(RequestListener requestListener);

  /**
   * Fire the raw request event.
   * 
   * @param context context where the request is fired
   * @param wrappedRequest the servlet request object
   * @param wrappedResponse the servlet response object
   * @return {@code true} if the request was handled, {@code false} otherwise
   */
  boolean fireRawRequest(RebelServletContext context, Object wrappedRequest, Object wrappedResponse);
  
  /**
   * Fire the request finalizing event.
   * @param context context where the request is fired
   */
  void fireRequestFinally(RebelServletContext context);
  
  /**
   * Fire the "before request has been started" event. 
   * @param context
   */
  void fireBeforeRequest(RebelServletContext context);
  
  /**
   * Remove the request listener.
   * @param context context which the to-be-removed listener depends on
   * @param requestListener the registered request listener to remove
   */
  void removeRequestListener(RebelServletContext context, RequestListener requestListener);
  
  /**
   * Remove the global request listener.
   * @param requestListener the global (i.e non-context bound) registered request listener to remove
   */
  void removeRequestListener(RequestListener requestListener);

}
