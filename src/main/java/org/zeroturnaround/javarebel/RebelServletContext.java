package org.zeroturnaround.javarebel;

import java.io.InputStream;
import java.net.URL;
import java.util.Set;

/**
 * Methods of the ServletContext used by JRebel.
 * <p>
 * Servlet API compatible wrapper.
 * 
 */
public interface RebelServletContext {
  
  /**
   * Signatures match ServletContext. getResourcePaths returns a raw Set, so its element type is
   * unchecked here.
   */
  String getRealPath(String resource);
  Set getResourcePaths(String path);
  InputStream getResourceAsStream(String path);
  URL getResource(String path);

}
