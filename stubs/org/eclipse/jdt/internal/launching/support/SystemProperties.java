// Stand-in for the launching-support helper that lib/launchingsupport.jar holds: prints the named system properties of the JVM that runs it.
package org.eclipse.jdt.internal.launching.support;

/**
 * Prints &lt;systemProperties&gt; with one &lt;property name=".." value=".."/&gt; per argument that this
 * JVM has as a system property.
 */
public class SystemProperties {

  public static void main(String[] args) {
    StringBuilder xml = new StringBuilder("<systemProperties>\n");
    for (String name : args) {
      String value = System.getProperty(name);
      if (value != null) {
        xml.append("<property name=\"").append(escape(name)).append("\" value=\"").append(escape(value)).append("\"/>\n");
      }
    }
    xml.append("</systemProperties>");
    System.out.println(xml);
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
}
