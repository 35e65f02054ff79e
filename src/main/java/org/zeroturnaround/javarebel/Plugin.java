package org.zeroturnaround.javarebel;

/**
 * A plugin is a class that can attach itself to JR facilities.
 * 
 */
public interface Plugin {

  /**
   * The system property specifying plugin class. The class specified by this
   * property must implement {@link Plugin} interface.
   */
  String SYSPROP_PLUGIN = "rebel.plugin";
  
  /**
   * The system property specifying plugin classes. The classes specified by this
   * property must implement {@link Plugin} interface.
   */
  String SYSPROP_PLUGINS = "rebel.plugins";
  
  /**
   * The name attribute in MANIFEST that specifies the class that implements {@link Plugin}.
   */
  String MANIFEST_ATTRIBUTE_PLUGIN = "JavaRebel-Plugin";
  
  /**
   * Let the plugin prepare for further actions with this JVM.
   */
  void preinit();
  
  /**
   * Figures out whether this plugin can support the current environment.
   * 
   * @param pluginLoader the plugin classloader
   * @param src class source for this plugin
   * @return <code>true</code> if the target environment seems to be supported, <code>false</code>
   *         otherwise
   */
  boolean checkDependencies(ClassLoader pluginLoader, ClassResourceSource src);
  
  /**
   * Get the plugin identifier.
   * 
   * @return the identifier of this plugin
   */
  String getId();

  /**
   * Descriptive name of this plugin. Should be in a format suitable for
   * presenting on console, e.g. "Quoter".
   * 
   */
  String getName();

  /**
   * Provide a short description of the functionality this plugin provides.
   * Should be in a format suitable for presenting on console, e.g.
   * "Prints a random quote at startup".
   * 
   * @return a description to be displayed to end users
   */
  String getDescription();

  /**
   * Name or description of plugin author.
   * 
   * @return plugin developer
   */
  String getAuthor();

  /**
   * @return URL for this plugin on the web
   */
  String getWebsite();

  /**
   * Valid values: JavaRebel versions supported by plugin, e.g. "1.1.x" or "2.x.x".
   * 
   * @return supported JR versions.
   */
  String getSupportedVersions();

  /**
   * Valid values: JavaRebel versions tested by plugin, e.g. "1.1.x" or "2.x.x".
   * 
   * @return tested JR version number.
   */
  String getTestedVersions();

}
