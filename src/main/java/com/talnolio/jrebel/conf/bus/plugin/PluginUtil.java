/*
 * Extracts plugin metadata from the agent jar by loading and instantiating each plugin class.
 * readAllInfos walks every entry under plugins/, hands each nested jar to readInfo and keeps
 * plugin.properties for later; readInfo opens the nested jar through a ZipClassLoader, takes the
 * class name from its manifest, checks it implements Plugin, creates it and copies its getters
 * into a PluginInfoImpl. postProcess then applies the per-id flags from the properties.
 * isJRebelPlugin reuses readInfo as a check on a standalone jar.
 */
package com.talnolio.jrebel.conf.bus.plugin;

import com.talnolio.jrebel.conf.bus.Item;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.zeroturnaround.javarebel.Plugin;
import org.zeroturnaround.jrebel.client.util.IOUtil;
import org.zeroturnaround.zip.ZipEntryCallback;
import org.zeroturnaround.zip.ZipUtil;

public class PluginUtil {

  public static boolean isJRebelPlugin(File jarFile) {
    if (jarFile == null || !jarFile.isFile() || !jarFile.canRead()) {
      return false;
    }
    InputStream jar = null;
    try {
      jar = new BufferedInputStream(new FileInputStream(jarFile));
      // Only an exception makes the jar count as not a plugin; a null result from readInfo, such
      // as a skipped class version, still returns true.
      readInfo(jar, jarFile.getName());
    } catch (IllegalArgumentException x) {
      return false;
    } catch (Throwable t) {
      return false;
    } finally {
      if (jar != null) {
        try {
          jar.close();
        } catch (IOException x) {}
      }
    }
    return true;
  }

  static Properties loadProperties(InputStream is) {
    Properties props = null;
    try {
      props = new Properties();
      props.load(is);
    } catch (Throwable t) {
      // Any read failure yields null rather than an empty Properties, which postProcess treats as
      // no flags.
      props = null;
    }
    return props;
  }

  private static Item parseCategory(String category) {
    for (Item item : PluginCategory.ALL) {
      // Matches ids exactly; a null or unknown category returns null and the caller keeps the
      // current category.
      if (item.getId().equals(category)) {
        return item;
      }
    }
    return null;
  }

  public static Collection<PluginInfo> readAllInfos(File jarFile) {

    if (jarFile == null) {
      throw new IllegalArgumentException("jrebel.jar must be provided");
    }

    final List<PluginInfo> infos = new ArrayList<PluginInfo>();
    // One-element holder so the anonymous callback can assign the properties, since it may only
    // capture final locals.
    final Properties[] pluginList = new Properties[1];

    ZipUtil.iterate(jarFile, new ZipEntryCallback() {

      public void process(InputStream is, ZipEntry zipEntry) {
        String name = zipEntry.getName();
        if (!name.startsWith("plugins/")) {
          return;
        }
        if ("plugins/plugin.properties".equals(name)) {
          pluginList[0] = loadProperties(is);
        } else if (name.endsWith(".jar")) {
          // Drops the eight-character plugins/ prefix, so plugins/foo.jar is recorded as foo.jar.
          String fileName = name.substring(8);
          try {
            // Any failure for one nested jar is swallowed so the others are still read; a null
            // result is simply not added.
            PluginInfo info = readInfo(is, fileName);
            if (info != null) {
              infos.add(info);
            }
          } catch (Throwable t) {}
        }

      }
    });

    // Flags are applied after the iteration, so it does not matter whether plugin.properties comes
    // before or after the jars in the archive.
    postProcess(infos, pluginList[0]);

    return infos;
  }

  public static PluginInfo readInfo(InputStream pluginStream, String pluginFileName) {

    // The parent is Plugin's own loader, so the isAssignableFrom check below passes only when the
    // plugin class resolves Plugin to that same class.
    ZipClassLoader zipCl = new ZipClassLoader(pluginStream, Plugin.class.getClassLoader());
    InputStream manifestStream = zipCl.findResourceAsStream("META-INF/MANIFEST.MF");
    if (manifestStream == null) {
      throw new IllegalArgumentException("Could not find manifest");
    }

    String pluginClassname = getPluginClassNameFromManifest(manifestStream);
    Class<?> pluginClass;
    try {
      pluginClass = zipCl.findClass(pluginClassname);
    } catch (UnsupportedClassVersionError x) {
      // plugins compiled for Java 7 are skipped
      if (x.getMessage().contains("Unsupported major.minor version 51.0")) {
        return null;
      }
      // Other class-version errors, like any load failure, become IllegalArgumentException, which
      // isJRebelPlugin turns into false.
      throw new IllegalArgumentException("Could not load plugin class '" + pluginClassname + "'", x);
    } catch (Throwable t) {
      throw new IllegalArgumentException("Could not load plugin class '" + pluginClassname + "'", t);
    }

    if (!Plugin.class.isAssignableFrom(pluginClass)) {
      throw new IllegalArgumentException("Plugin class '" + pluginClassname + "' does not implement " + Plugin.class);
    }

    Object pluginObject;
    try {
      // Needs an accessible no-argument constructor; any failure, including one thrown by the
      // constructor, is wrapped.
      pluginObject = pluginClass.newInstance();
    } catch (Throwable t) {
      throw new IllegalArgumentException("Could not create instance of plugin class '" + pluginClassname + "'", t);
    }
    Plugin plugin = (Plugin) pluginObject;
    PluginInfoImpl info = new PluginInfoImpl();
    info.setJarName(pluginFileName);
    info.setClassName(pluginClassname);
    readInfo(plugin, info);

    return info;
  }

  private static void postProcess(Collection<PluginInfo> infos, Properties pluginList) {
    if (pluginList == null) {
      return;
    }
    try {
      Iterator<PluginInfo> it = infos.iterator();
      while (it.hasNext()) {
        // The cast holds for the list built by readAllInfos, whose entries all come from readInfo;
        // any failure ends flag processing for the remaining entries without notice.
        PluginInfoImpl info = (PluginInfoImpl) it.next();
        String flags = pluginList.getProperty(info.getId());
        if (flags == null) {
          continue;
        }
        // Flags are space-separated tokens keyed by plugin id, e.g. true core marks the plugin
        // enabled by default and core; if both true and false appear, false wins because it is
        // applied second.
        String[] attrs = flags.split(" ");
        Set<String> attributes = new HashSet<String>(Arrays.asList(attrs));

        if (attributes.remove("true")) {
          info.setEnabledByDefault(true);
        }
        if (attributes.remove("false")) {
          info.setEnabledByDefault(false);
        }

        if (attributes.remove("core")) {
          info.setCorePlugin(true);
        }

        if (attributes.size() > 0) {
          // The first remaining token is taken as the category, skipping lr-disabled; since
          // HashSet order is not fixed, which token is used when several remain does not follow
          // the written order.
          String category = attributes.iterator().next();
          if (category.equals("lr-disabled")) {
            attributes.remove("lr-disabled");
            category = attributes.isEmpty() ? null : attributes.iterator().next();
          }
          Item item = parseCategory(category);
          if (item != null) {
            info.setCategory(item);
          }
        }

        // An lr-only token drops the plugin from the result entirely.
        if (attributes.remove("lr-only")) {
          it.remove();
        }
      }
    } catch (Throwable t) {}
  }

  private static Manifest readManifest(InputStream manifestStream) {
    try {
      return new Manifest(manifestStream);
    } catch (IOException e) {
      throw new IllegalArgumentException("Could not read manifest from", e);
    } finally {
      try {
        manifestStream.close();
      } catch (IOException x) {}
    }
  }

  private static String getPluginClassNameFromManifest(InputStream manifestStream) {
    Manifest manifest = readManifest(manifestStream);
    Attributes mainAttributes = manifest.getMainAttributes();

    if (mainAttributes == null) {
      throw new IllegalArgumentException("Main attributes not found in manifest");
    }
    // Rejects the agent jar itself, identified by its Implementation-Title, so it is not taken for
    // a plugin.
    if ("JRebel".equals(mainAttributes.getValue("Implementation-Title"))) {
      throw new IllegalArgumentException("JRebel agent provided instead of plugin");
    }
    String pluginClassname = mainAttributes.getValue(MANIFEST_ATTRIBUTE_PLUGIN);

    if (pluginClassname == null) {
      throw new IllegalArgumentException("Attribute '" + MANIFEST_ATTRIBUTE_PLUGIN + "' not found in manifest");
    }
    return pluginClassname;
  }

  public static Properties readPluginProperties(File jrebelJar) {
    if (jrebelJar == null) {
      throw new IllegalArgumentException("jrebel.jar must be provided");
    }

    byte[] data = ZipUtil.unpackEntry(jrebelJar, "plugins/plugin.properties");
    if (data == null) {
      // A missing entry gives empty properties, but a failed load returns null from
      // loadProperties.
      return new Properties();
    }

    ByteArrayInputStream in = null;
    try {
      in = new ByteArrayInputStream(data);
      return loadProperties(in);
    } finally {
      IOUtil.silentClosing(in);
    }
  }

  private static void readInfo(Plugin plugin, PluginInfoImpl info) {
    try {
      String id = plugin.getId();
      // The id is the only required value; it keys the plugin.properties flags.
      if (id == null) {
        throw new IllegalArgumentException("Plugin have no ID");
      }
      info.setId(id);
    } catch (AbstractMethodError afe) {
      throw new IllegalArgumentException("Plugin class does not have a getId() method");
    }

    try {
      // Each optional getter is guarded separately: a plugin class compiled against an older
      // Plugin interface throws AbstractMethodError for a method it lacks, which leaves just that
      // field null.
      info.setName(plugin.getName());
    } catch (AbstractMethodError afe) {}

    try {
      info.setDescription(plugin.getDescription());
    } catch (AbstractMethodError afe) {}

    try {
      info.setAuthor(plugin.getAuthor());
    } catch (AbstractMethodError afe) {}

    try {
      info.setWebsite(plugin.getWebsite());
    } catch (AbstractMethodError afe) {}

    try {
      info.setSupportedVersions(plugin.getSupportedVersions());
    } catch (AbstractMethodError afe) {}

    try {
      info.setTestedVersions(plugin.getTestedVersions());
    } catch (AbstractMethodError afe) {}
  }

  private static final String MANIFEST_ATTRIBUTE_PLUGIN = "JavaRebel-Plugin";

}
