package org.zeroturnaround.javarebel;

import java.lang.ref.Reference;

/**
 * Reload listeners come in three forms: per class, global, and held through a Reference. Each
 * global form is removed with the remove method taking the same argument type.
 */
public interface Reloader {

  /**
   * Add the callback when specified class is reloaded.
   * 
   * @param clazz the class to listen to
   * @param listener the listener to be called when class is reloaded
   */
  void addClassReloadListener( Class clazz, ClassEventListener listener );
 
  /**
   * Add the global callback for all reloaded classes.
   * 
   * @param listener
   */
  void addClassReloadListener( ClassEventListener listener );
  
  /**
   * Add the weak callback for reloaded classes.
   * @param weakListener
   */
  void addClassReloadListener( Reference weakListener );
  
  /**
   * Remove the global callback for all classes.
   * 
   * @param listener
   */
  void removeClassReloadListener( ClassEventListener listener );
  
  /**
   * Remove the weak callback.
   * 
   * @param listener2
   */
  void removeClassReloadListener( Reference listener2 );
  
  /**
   * Fires on class load rather than reload. Remove it only with removeClassLoadListener; the
   * reload remove methods do not apply.
   */
  void addClassLoadListener( ClassEventListener listener );
  
  /**
   * Remove the global callback for all loaded classes.
   * 
   * @param listener
   */
  void removeClassLoadListener( ClassEventListener listener );
  
  /**
   * Add listener to react when any of the specified classes is reloaded.
   * @param classes
   * @param listener
   */
  void addClassReloadListener( Class[] classes, final ClassEventListener listener );
  
  /**
   * Listen to class hierarchy. I.e. react when parent or any interface changes.
   * @param clazz
   * @param listener
   */
  void addHierarchyReloadListener(Class clazz, ClassEventListener listener);
  
  /**
   * Adds listener when any of the specified classes changes.
   * 
   * @param parentClass
   * @param dependencies
   * @param listener
   */
  void addDependencyReloadListener( Class parentClass, Class[] dependencies, final ClassEventListener listener );
  
  boolean isReloadingClass( Class clazz );
  
  /**
   * Listens for class specific reload check event.
   * @param c
   * @param reloadCheckListener
   */
  void addReloadCheckListener(Class c, ReloadCheckListener reloadCheckListener);
  
  /**
   * Blocks reload listeners.
   * 
   * @param blockCount 0 - we're back online
   */
  void blockReloadListeners( int blockCount );
  
  void triggerClassReload();
  
  /**
   * @return whether reloading is enabled
   */
  boolean isReloadEnabled();
  
  /**
   * Register whole class for initialization on reload.
   * @param reloadableClass
   */
  void reinitOnReload(Class reloadableClass);
  
  void reinitClass(Class initClass);
  
  void reinitOnReload(String fieldName);
  
  /**
   * Unlike checkAndReload, this takes no class and returns nothing.
   */
  void forceCheck();

  /**
   * Checks the given class and reloads it if needed.
   *
   * @param c
   */
  boolean checkAndReload( Class c );

  /**
   * Separate from isReloadingClass; keep the two checks apart when adding calls.
   */
  boolean isReloadableClass( Class clazz );  
}
