/*
 * Mutable bean behind PluginInfo: PluginUtil.readInfo fills the jar name, class name and the
 * plugin's own getter values, then postProcess may set the default-enabled flag, the core flag and
 * the category, and PluginCache builds its hand-written entries through the same setters.
 */
package com.talnolio.jrebel.conf.bus.plugin;

import com.talnolio.jrebel.conf.bus.Item;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginInfoImpl implements PluginInfo {

  /**
   * Fixed version id; changing it or the field set can stop previously written cache files from
   * deserializing.
   */
  private static final long serialVersionUID = 1L;

  private String jarName;
  private String className;
  private String id;
  private String name;
  private String supportedVersions;
  private String testedVersions;
  private String description;
  private String author;
  private String website;
  private boolean htmlDescription;
  /**
   * Starts at the default category so entries without a recognized category flag still have one.
   */
  private Item category = PluginCategory.DEFAULT;
  /**
   * Stays false unless plugin.properties lists true for this plugin's id.
   */
  private boolean enabledByDefault = false;
  private boolean corePlugin = false;

  public String getAuthor() {
    return author;
  }

  public Item getCategory() {
    return category;
  }

  public String getClassName() {
    return className;
  }

  public String getDescription() {
    return description;
  }

  public String getId() {
    return id;
  }

  public String getJarName() {
    return jarName;
  }

  public String getName() {
    return name;
  }

  public String getSupportedVersions() {
    return supportedVersions;
  }

  public String getTestedVersions() {
    return testedVersions;
  }

  public String getWebsite() {
    return website;
  }

  /**
   * Derived, not stored: any plugin that reports an author counts as third party.
   */
  public boolean is3rdParty() {
    return getAuthor() != null;
  }

  public boolean isCorePlugin() {
    return corePlugin;
  }

  /**
   * Always the opposite of enabledByDefault; there is no separate disabled state.
   */
  public boolean isDisabledByDefault() {
    return !isEnabledByDefault();
  }

  public boolean isEnabledByDefault() {
    return enabledByDefault;
  }

  public boolean isHtmlDescription() {
    return htmlDescription;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setCategory(Item category) {
    this.category = category;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public void setCorePlugin(boolean corePlugin) {
    this.corePlugin = corePlugin;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEnabledByDefault(boolean enabledByDefault) {
    this.enabledByDefault = enabledByDefault;
  }

  public void setHtmlDescription(boolean htmlDescription) {
    this.htmlDescription = htmlDescription;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setJarName(String jarName) {
    this.jarName = jarName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSupportedVersions(String supportedVersions) {
    this.supportedVersions = supportedVersions;
  }

  public void setTestedVersions(String testedVersions) {
    this.testedVersions = testedVersions;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public String toString() {
    // LinkedHashMap keeps keys in insertion order, giving output like PluginInfo {jarName=foo.jar,
    // className=..., ...}; versions and the HTML flag are not included.
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    map.put("jarName", getJarName());
    map.put("className", getClassName());
    map.put("id", getId());
    map.put("name", getName());

    map.put("description", getDescription());

    map.put("author", getAuthor());
    map.put("website", getWebsite());

    map.put("category", getCategory());

    map.put("enabledByDefault", new Boolean(isEnabledByDefault()));
    map.put("core", new Boolean(isCorePlugin()));

    return "PluginInfo " + map;
  }

}
