package org.zeroturnaround.javarebel;

import java.lang.instrument.ClassDefinition;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;

import org.zeroturnaround.javarebel.support.ScanHelper;

/**
 * Access integration layer to the specific container/framework
 */
public interface Integration {

  /**
   * Registers custom byte code processor to process bootstrap classes.
   * @param clazz Class name
   * @param processor Byte code processor
   */
  void addBootClassProcessor(String clazz, ClassBytecodeProcessor processor);

  /**
   * Returns true if filtering of missing methods is active.
   * 
   * @return flag indicating filtering of missing methods.
   */
  boolean isFilteringMissingMethods();

  /**
   * Return JRebel identified URL-s for this ClassLoader.
   * 
   * @param cl Application ClassLoader
   * @return JRebel identified URL-s for this ClassLoader
   */
  URL[] getRebelURLs(ClassLoader cl);

  /**
   * Makes bytecode transparent to prevent JRebel from adding any extra methods or fields.
   * 
   * @param className
   */
  void makeTransparent(String className);

  /**
   * Find replacement for resource that is not standard JRebel resource.
   * 
   * @param name
   * @return URL
   */
  URL findResource(ClassLoader cl, String name);

  /**
   * Find all replacements for resource that is not standard JRebel resource.
   * 
   * @param cl
   * @param name
   * @return Enumeration
   */
  Enumeration findResources(ClassLoader cl, String name);

  void recordClassResource(ClassLoader cl, String name, URL url);

  /**
   * Register ClassLoader that either needs reloading and/or URL caching for faster (re)loading.
   * @param cl
   * @param source
   */
  void registerClassLoader(ClassLoader cl, ClassResourceSource source);

  /**
   * Unregister ClassLoader.
   * @param cl
   */
  void unregisterClassLoader(ClassLoader cl);

  /**
   * Find replacement for resource that is JRebel wrapped resource such as class (*.class) or dynamic html (*.jsp).
   * 
   * @param cl
   * @param name
   * @return Enumeration
   */
  Enumeration findRebelResources(ClassLoader cl, String name);

  /**
   * Find out if resource must be loaded from JRebel defined URL for correct reloading behavior.
   * 
   * @param cl
   * @param resource
   * @return true if the resource must be loaded from JRebel defined location.
   */
  boolean isResourceReplaced(ClassLoader cl, String resource);

  /**
   * Return JRebel identified URL-s for this ClassLoader. Returns URL-s from rebel.xml (if available)
   * or the URL-s used for initializing UrlClassLoader (depending on parameter).
   * 
   * @param cl Application ClassLoader
   * @param rebelXmlOnly Use URL-s from rebel.xml file only
   * @return JRebel identified URL-s for this ClassLoader
   */
  URL[] getRebelURLs(ClassLoader cl, boolean rebelXmlOnly);

  /**
   * Return JRebel identified sources for this ClassLoader. Similar to getRebelURLs()
   * but returns extended information about each source. 
   * @param cl Application ClassLoader
   * 
   * @return RebelSource[] JRebel identified sources for this ClassLoader.
   */
  RebelSource[] getRebelSources(ClassLoader cl);

  void enableSecurityManager();

  void disableSecurityManager();

  boolean isPartnerPlatform();

  void setPartnerPlatform(boolean flag);

  /**
   * The no-argument form takes no ClassLoader; the two overloads after it name the loader they act
   * on.
   */
  void disableReloading();

  void disableReloadDetection(ClassLoader cl);
  
  void disableReloading(ClassLoader cl);

  void reinitializeClassLoader(ClassLoader cl);

  /**
   * Disable all plugins for the given classloader.
   */
  void disablePlugins(ClassLoader cl);

  /**
   * Returns true if checking dependencies for the given ClassLoader.
   */
  boolean isCheckingPluginDependencies(ClassLoader cl);

  /**
   * Returns Scanhelper for scanning resources in package.
   */
  ScanHelper getScanHelper(ClassLoader cl, String packageName);

  Class findReloadableClass(ClassLoader cl, String className);

  Class defineReloadableClass(ClassLoader cl, String name, byte[] b, ProtectionDomain protectionDomain);
  
  boolean redefineReloadableClass(Class oldClazz, byte[] newBytes);

  /**
   * Redefines the given classes.
   * 
   * @param ds Class definitions
   */
  void redefineClasses(ClassDefinition... ds);

  /**
   * Returns resources of the given classloader
   * @param loader
   * @param name
   */
  Enumeration getTransparentResources(ClassLoader loader, String name);

  void registerModularClassLoader(ClassLoader loader);
  
  void registerWebappClassLoader(ClassLoader loader);

  /**
   * Overloads without a ClassLoader argument omit it, and the others take it first. A single class
   * name and a String array are alternative ways to target classes.
   */
  void addIntegrationProcessor(ClassLoader loader, ClassBytecodeProcessor processor, boolean enabled);
  void addIntegrationProcessor(ClassBytecodeProcessor processor, boolean enabled);
  void addIntegrationProcessor(ClassLoader loader, String className, ClassBytecodeProcessor processor);
  void addIntegrationProcessor(String className, ClassBytecodeProcessor processor);
  void addIntegrationProcessor(ClassLoader loader, String[] classNames, ClassBytecodeProcessor processor);
  void addIntegrationProcessor(String[] classNames, ClassBytecodeProcessor processor);
  void addIntegrationProcessor(ClassLoader loader, ClassBytecodeProcessor processor);
  /**
   * Takes the processor instance; the plural form below takes a ClassLoader instead.
   */
  void removeIntegrationProcessor(ClassBytecodeProcessor integrationProcessor);
  void removeIntegrationProcessors(ClassLoader loader);

  /**
   * Removal takes only the listener, not the loader it was added for.
   */
  void addClassLoaderDestructionListener(ClassLoader loader, ClassLoaderDestructionListener listener);
  void addAfterMainCallback(AfterMainCallback afterMainCallback);
  void removeClassLoaderDestructionListener(ClassLoaderDestructionListener listener);
}
