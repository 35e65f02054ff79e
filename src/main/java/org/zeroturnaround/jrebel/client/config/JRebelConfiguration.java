/*
 * Holds the configuration for one named profile, stored as a properties file in the user's home
 * directory, and caches each profile in a static map that is loaded lazily on first lookup.
 * Loading reads the file and hands keys out in turn to custom plugins, the typed options, plugin
 * enablement and finally free-form custom properties, each stage removing the keys it claims.
 * Changes to options or custom properties call scheduleSave, which asks the client adapter for an
 * asynchronous save unless a load is in progress or saving has been switched off. save rebuilds
 * the whole file from the in-memory state.
 */
package org.zeroturnaround.jrebel.client.config;

import com.talnolio.jrebel.conf.bus.plugin.PluginInfo;
import com.talnolio.jrebel.conf.bus.plugin.PluginUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.zeroturnaround.common.options.ComputedOption;
import org.zeroturnaround.common.options.IOption;
import org.zeroturnaround.common.options.IValueChangedListener;
import org.zeroturnaround.common.options.InvertedBooleanOption;
import org.zeroturnaround.common.options.Option;
import org.zeroturnaround.jrebel.client.common.JRebelCommon;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public class JRebelConfiguration {

  private static final String DEFAULT_PROFILE_KEY = "jrebel";

  public static final String REBEL_PROPERTIES = "rebel.properties";
  
  private static final String REBEL_PROPERTIES_VERSION = "rebel.properties.version";
  
  private static final Map<String, JRebelConfiguration> profiles = new HashMap<String, JRebelConfiguration>();

  static {
    // The default instance is built during class initialization, before HIDDEN_PROPERTIES is
    // filled below; this works only because its file is not read until getProfile.
    profiles.put(DEFAULT_PROFILE_KEY, new JRebelConfiguration(DEFAULT_PROFILE_KEY));
  }
  
  public static File getConfigurationDirectory() {
    return JRebelCommon.getUserHomeDir();
  }
  
  public static JRebelConfiguration getDefault() {
    return getProfile(DEFAULT_PROFILE_KEY);
  }

  public static File getDefaultLogFile() {
    return new File(JRebelCommon.getUserHomeDir(), "jrebel.log");
  }

  /**
   * Synchronized so that only one caller loads a profile's file; later calls return the cached
   * instance without touching the disk.
   */
  public static synchronized JRebelConfiguration getProfile(String key) {
    JRebelConfiguration result = profiles.get(key);
    if (!result.initialized) {
      // No plugin provider is passed here, so plugin enablement keys in the file are not claimed
      // and end up as custom properties.
      result.loadFromFile(result.getConfigurationFile(), null);
      
      result.initialized = true;
    }
    return result;
  }
  
  private static final Set HIDDEN_PROPERTIES = new HashSet();
  
  static {
    HIDDEN_PROPERTIES.add(REBEL_PROPERTIES_VERSION);
  }

  private boolean initialized = false;
  
  /**
   * Set for the whole of loadFromFile so that listeners fired while values are loaded do not
   * schedule a save of half-loaded state.
   */
  private volatile boolean loading = false;
  private volatile boolean disableScheduleSave = false;
  
  private final Map pluginEnablement = new HashMap();
  private final List customPlugins = new ArrayList();
  private final List customProperties = new ArrayList();
  
  private final Option licenseFile = Option.file("rebel.license");
  private final Option avgRedeployTime = Option.intWithDefault("rebel.stats.time", 146);
  private final Option statisticsEnabled = Option.boolWithDefault("rebel.stats", true);
  private final Option disableUpdate = Option.boolWithDefault("rebel.disable_update", false);
  /**
   * Inverted view of disableUpdate; it is not in the options list, so only disableUpdate is loaded
   * and saved.
   */
  private final IOption updateChecksEnabled = new InvertedBooleanOption(disableUpdate);
  private final Option usageReportingEnabled = Option.boolWithDefault("rebel.usage_reporting", true);
  private final Option griffinNativeAgentEnabled = Option.boolWithDefault("rebel.griffin.native_agent", true);
  private final IOption griffinJavaAgentEnabled = new InvertedBooleanOption(griffinNativeAgentEnabled);
  private final Option logFile = Option.fileWithDefaultForceSave("rebel.log.file", new File(getConfigurationDirectory(), "jrebel.log"));
  private final Option rebelLog = Option.stringWithDefault("rebel.log", "false");

  /**
   * Derived from rebelLog rather than stored: "trace" reads as TRACE, and setting DEBUG writes
   * "true" back into rebelLog.
   */
  private final IOption logLevel = new ComputedOption(rebelLog) {

    @Override
    public Object apply(Object value) {
      return apply((String) value);
    }

    public LogLevel apply(String value) {
      return LogLevel.fromPropertyValue(value);
    }

    @Override
    public Object unapply(Object value) {
      return unapply((LogLevel) value);
    }

    public String unapply(LogLevel value) {
      return value.propertyValue;
    }
  };

  private final Option performanceLogging = Option.boolWithDefault("rebel.log.perf", false);
  private final Option requestLogging = Option.boolWithDefault("rebel.log.request", false);
  private final Option consoleLogging = Option.boolWithDefault("rebel.log.stdout", true);
  private final Option preferredLicense = Option.intWithDefault("rebel.preferred.license", 0);
  private final Option licenseServerUrl = Option.stringWithDefault("rebel.license.url", null);
  private final Option passProxySettings = Option.boolWithDefault("rebel.ide.pass_proxy_settings", false);
  private final Option offlineLeaseDuration = Option.intWithDefault("rebel.ide.offline_lease_duration", 7);

  /**
   * Not part of the options list, so the load and save loops below never handle it directly.
   */
  private final IOption searchForWebInf = CustomPropertyOption.boolWithDefault(this, "rebel.ide.search_for_webinf", false);

  private final String profileName;
  
  private List options;

  public JRebelConfiguration(String profileName) {
    this.profileName = profileName;
    this.preferredLicense.setWriteDefault(true);
    // This list is the set of options that loadFrom and saveIn iterate over.
    this.options = Arrays.asList(
      licenseFile,
      licenseServerUrl,
      preferredLicense,
      griffinNativeAgentEnabled,
      avgRedeployTime,
      statisticsEnabled,
      disableUpdate,
      usageReportingEnabled,
      logFile,
      rebelLog,
      performanceLogging,
      requestLogging,
      consoleLogging,
      passProxySettings,
      offlineLeaseDuration
    );
    for (Iterator i = options.iterator(); i.hasNext();) {
      Option option = (Option) i.next();
      // Each change to a listed option requests a save; scheduleSave drops the request while
      // loading is set.
      option.addValueChangedListener(new IValueChangedListener() {
        public void valueChanged(IOption source) {
          scheduleSave();
        }
      });
    }
  }

  /**
   * Does not schedule a save itself, which lets loadFromFile use it; addCustomProperty adds the
   * save request.
   */
  private Property newCustomProperty(String key, String value) {
    Property prop = new Property(key, value);
    prop.addPropertyChangedListener(new IPropertyChangedListener() {
      public void propertyChanged(Property source) {
        scheduleSave();
      }
    });
    synchronized (customProperties) {
      customProperties.add(prop);
    }
    return prop;
  }
  
  /**
   * Only the three listed keys are renamed, e.g. "rebel.struts1-plugin=true" becomes
   * "rebel.struts1_plugin=true"; every other key, including other "-plugin" keys, is copied
   * unchanged.
   */
  private Properties replaceDashesWithUnderscore(Properties oldProperties) {
    Properties newProperties = new Properties();

    for (Map.Entry<Object, Object> e : oldProperties.entrySet()) {
      // log4j-plugin, struts2-plugin and struts1-plugin are treated in a special way
      if (!e.getKey().toString().endsWith("-plugin")) {
        newProperties.put(e.getKey(), e.getValue());
      } else {
        if (e.getKey().equals("rebel.log4j-plugin")) {
          newProperties.put("rebel.log4j_plugin", e.getValue());
        } else if (e.getKey().equals("rebel.struts1-plugin")) {
          newProperties.put("rebel.struts1_plugin", e.getValue());
        } else if (e.getKey().equals("rebel.struts2-plugin")) {
          newProperties.put("rebel.struts2_plugin", e.getValue());
        } else {
          newProperties.put(e.getKey(), e.getValue());
        }
      }
    }
    return newProperties;
  }
  
  private void loadFromFile(File configFile, File pluginProvider) {
    loading = true;
    try {
      Properties p = new Properties();
      // With no file, p stays empty, so the steps below clear custom plugins and custom properties
      // and load options from an empty set.
      if (configFile.exists()) {

        FileInputStream in = null;
        try {
          in = new FileInputStream(configFile);
          p.load(in);
          p = replaceDashesWithUnderscore(p);
        } catch (Exception exc) {
          // A read failure is reported and loading continues with whatever p holds; in that case
          // dash renaming has not been applied.
          JRebelClientAdapter.getInstance().error(exc);
        } finally {
          IOUtils.closeQuietly(in);
        }
      }
      customPlugins.clear();
      String plugins = p.getProperty("rebel.plugins");
      if (plugins != null) {
        p.remove("rebel.plugins");
        // Entries are not trimmed, so each comma-separated piece becomes a File exactly as
        // written.
        for (String name : plugins.split(",")) {
          CustomPlugin cp = new CustomPlugin(new File(name), true);
          // The enablement key is only looked up when the plugin reports an id; otherwise it stays
          // in p and becomes a custom property. Example: plugin id "foo" with "rebel.foo=false"
          // sets enabled to false and removes the key; any value other than "true" also disables
          // it.
          if (cp.initializeFromFile()) {
            String key = "rebel." + cp.getInfo().getId();
            String enabled = p.getProperty(key);
            if (enabled != null) {
              cp.enabled = "true".equals(enabled);
              p.remove(key);
            }
          }
          // Added even when initialization failed, so save still writes its path back.
          customPlugins.add(cp);
        }
      }
      for (Iterator i = options.iterator(); i.hasNext();) {
        Option o = (Option)i.next();
        o.loadFrom(p);
        // Removing each option's key keeps typed options from reappearing as custom properties.
        p.remove(o.getName());
      }
      // Only reinit passes a provider; otherwise the existing enablement map is kept as is.
      if (pluginProvider != null) {
        pluginEnablement.clear();
        Properties pluginPropertiesFromClasspath = PluginUtil.readPluginProperties(pluginProvider);
        if (pluginPropertiesFromClasspath != null) {
          for (Enumeration i = pluginPropertiesFromClasspath.keys(); i.hasMoreElements();) {
            String name = (String) i.nextElement();
            String key = "rebel." + name;
            String enabled = p.getProperty(key);
            if (enabled != null) {
              pluginEnablement.put(name, "true".equals(enabled));
              p.remove(key);
            }
          }
        }
      }
      
      // Enumerate custom properties
      Enumeration i = p.keys();
      synchronized (customProperties) {
        customProperties.clear();
      }
      while (i.hasMoreElements()) {
        String key = (String) i.nextElement();
        // The version key is skipped because save always writes it afresh.
        if (!HIDDEN_PROPERTIES.contains(key)) {
          newCustomProperty(key, p.getProperty(key));
        }
      }
      
    } finally {
      loading = false;
    }
  }
  
  public Property addCustomProperty(String key, String value) {
    Property p = newCustomProperty(key, value);
    scheduleSave();
    return p;
  }

  public Option avgRedeployTime() { 
    return avgRedeployTime;
  }

  public IOption consoleLogging() {
    return consoleLogging;
  }

  public File getConfigurationFile() {
    return new File(getConfigurationDirectory(), profileName + ".properties");
  }
  
  public List getCustomPlugins() {
    return customPlugins;
  }

  public List getCustomProperties() {
    return customProperties;
  }

  public String getCustomProperty(String key) {
    synchronized (customProperties) {
      for (Iterator it = customProperties.iterator(); it.hasNext();) {
        Property p = (Property) it.next();
        if (p.getKey().equals(key)) {
          return p.getValue();
        }
      }
    }
    return null;
  }

  public String getLogDir() {
    File f = (File) logFile.getValueOrDefault();
    // Returns null when the log file path has no parent part.
    return f.getParent();
  }

  public IOption griffinJavaAgentEnabled() {
    return griffinJavaAgentEnabled;
  }

  public boolean isPluginEnabled(PluginInfo info) {
    // An explicit setting wins; with no entry the plugin's own default applies.
    return pluginEnablement.containsKey(info.getId())
        ? ((Boolean)pluginEnablement.get(info.getId())).booleanValue()
        : info.isEnabledByDefault();
  }

  public Option licenseFile() {
    return licenseFile;
  }

  public Option licenseServerUrl() {
    return licenseServerUrl;
  }

  public IOption logFile() {
    return logFile;
  }
  
  public IOption logLevel() {
    return logLevel;
  }

  public Option offlineLeaseDuration() {
    return offlineLeaseDuration;
  }
  
  public Option passProxySettings() {
    return passProxySettings;
  }
  
  public IOption performanceLogging() {
    return performanceLogging;
  }

  public IOption preferredLicense() {
    return preferredLicense;
  }

  public Option rebelLog() {
    return rebelLog;
  }

  public void reinit(File pluginProvider) {
    loadFromFile(getConfigurationFile(), pluginProvider);
    // Marks the profile loaded so a later getProfile does not read the file again.
    this.initialized = true;
  }

  public void removeCustomProperty(String key) {
    synchronized (customProperties) {
      // Removes every entry with this key, not just the first.
      for (Iterator it = customProperties.iterator(); it.hasNext();) {
        Property p = (Property) it.next();
        if (p.getKey().equals(key)) {
          it.remove();
        }
      }
    }
    scheduleSave();
  }
  
  public void removeCustomProperty(Property property) {
    synchronized (customProperties) {
      customProperties.remove(property);
    }
    scheduleSave();
  }

  public IOption requestLogging() {
    return requestLogging;
  }

  public void resetPluginEnablementToDefault() {
    pluginEnablement.clear();
    scheduleSave();
  }

  public void save() {
    Properties p = new Properties();
    
    // Options are saved first, then plugins, enablement and custom properties; a later setProperty
    // with the same key overwrites an earlier one, so custom properties take precedence.
    p.setProperty(REBEL_PROPERTIES_VERSION, "2"); 

    for (Iterator i = options.iterator(); i.hasNext();) {
      Option o = (Option)i.next();
      o.saveIn(p);
    }
    if (customPlugins.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (Iterator i = customPlugins.iterator(); i.hasNext();) {
        CustomPlugin cp = (CustomPlugin) i.next();
        if (sb.length() > 0) sb.append(",");
        sb.append(cp.file.getAbsolutePath());
        // Only disabled plugins with a known id get an entry; enabled ones are written as absent.
        if (!cp.enabled && cp.info != null && cp.info.getId() != null) {
          p.setProperty("rebel." + cp.getInfo().getId(), "false");
        }
      }
      p.setProperty("rebel.plugins",sb.toString());
    }
    for (Iterator i = pluginEnablement.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      p.setProperty("rebel." + entry.getKey(), entry.getValue().toString());
    }
    synchronized (customProperties) {
      if (customProperties.size() > 0) {
        for (Iterator it = customProperties.iterator(); it.hasNext();) {
          Property prop = (Property) it.next();
          p.setProperty(prop.getKey(), prop.getValue());
        }
      }
    }
    FileOutputStream os = null;
    try {
      File folder = getConfigurationDirectory();
      if (!folder.exists()) {
        // The result of mkdirs is ignored; if the folder still cannot be created, opening the
        // stream fails and the catch below reports it.
        folder.mkdirs();
      }
      os = new FileOutputStream(getConfigurationFile());
      p.store(os, "Saved by JRebel IDE Plugin");
    } catch (Exception exc) {
      JRebelClientAdapter.getInstance().error(exc);
    } finally {
      IOUtils.closeQuietly(os);
    }
  }

  public void scheduleSave() {
    if (!loading && !disableScheduleSave) {
      // Hands this instance to the adapter's asynchronous save.
      JRebelClientAdapter.getInstance().asyncSaveConfiguration(this);
    }
  }

  public IOption searchForWebInf() {
    return searchForWebInf;
  }
  
  /**
   * Stops automatic saves only; a direct call to save still writes the file.
   */
  public void setDisableScheduleSave(boolean flag) {
    this.disableScheduleSave = flag;
  }

  public void setPluginEnabled(PluginInfo pluginInfo, boolean enabled) {
    // Stores only a deviation from the default, so choosing the default removes the entry and save
    // omits its key.
    if (pluginInfo.isEnabledByDefault() == enabled) {
      pluginEnablement.remove(pluginInfo.getId());
    } else {
      pluginEnablement.put(pluginInfo.getId(), enabled);
    }
    scheduleSave();
  }

  /**
   * Unlike the PluginInfo overload, this always stores the value without comparing with a default,
   * and a null id is ignored.
   */
  public void setPluginEnabled(String id, boolean enabled) {
    if (id != null) {
      pluginEnablement.put(id, enabled);
      scheduleSave();
    }
  }

  public IOption statisticsEnabled() {
    return statisticsEnabled;
  }

  public IOption updateChecksEnabled() {
    return updateChecksEnabled;
  }

  public IOption usageReportingEnabled() {
    return usageReportingEnabled;
  }
  
}
