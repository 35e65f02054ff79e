package com.talnolio.jrebel.conf.bus.plugin;

import com.talnolio.jrebel.conf.bus.Item;

/**
 * The categories a plug-in can have. The ids are the category words of plugins/plugin.properties.
 */
public class PluginCategory {

  public static final Item DEFAULT = new Item("other", "Other");

  public static final Item FRAMEWORK = new Item("framework", "Frameworks");

  public static final Item[] ALL = { DEFAULT, FRAMEWORK, new Item("server", "Servers") };

}
