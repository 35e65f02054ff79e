/*
 * Read-only view of one plugin's metadata; it is Serializable so collections of these can be
 * written to and read from the cache file by PluginCache.
 */
package com.talnolio.jrebel.conf.bus.plugin;

import com.talnolio.jrebel.conf.bus.Item;

import java.io.Serializable;

public interface PluginInfo extends Serializable {

  String getAuthor();

  Item getCategory();

  String getClassName();

  String getDescription();

  String getId();

  String getJarName();

  String getName();

  String getSupportedVersions();

  String getTestedVersions();

  String getWebsite();

  boolean is3rdParty();

  boolean isCorePlugin();

  boolean isDisabledByDefault();

  boolean isEnabledByDefault();

  boolean isHtmlDescription();

}
