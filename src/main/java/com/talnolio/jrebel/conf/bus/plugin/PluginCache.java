/*
 * Stores and loads the collected plugin infos as one Java-serialized collection, and can instead
 * print them as HTML table rows. loadAllInfos looks first for the cache embedded in the agent jar,
 * then for the file beside it, and returns null if neither yields a collection. The two-argument
 * storeAllInfos writes the file that this fallback reads, while the one-argument form adds three
 * hand-written entries, sorts and prints a filtered set. Both sides rely on the serialized classes
 * keeping compatible forms.
 */
package com.talnolio.jrebel.conf.bus.plugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;
import org.zeroturnaround.jrebel.client.util.IOUtil;

public class PluginCache {

  public static final String PLUGININFO_FILE = "jrebel.plugininfo";

  /**
   * Path of the cache inside the agent jar; it is checked before the file of the same name next to
   * the jar.
   */
  private static final String EMBEDDED_PLUGININFO_PATH = "plugins/" + PLUGININFO_FILE;

  public static Collection<PluginInfo> loadAllInfos(File jrebelJar) {

    ZipFile zip = null;
    try {
      zip = new ZipFile(jrebelJar);
      ZipEntry zipEntry = zip.getEntry(EMBEDDED_PLUGININFO_PATH);
      if (zipEntry != null) {
        // A null result, an absent entry or any exception falls through to the external file;
        // exceptions are reported through the client adapter first.
        Collection<PluginInfo> c = readCachedObjectFromStream(zip.getInputStream(zipEntry));
        if (c != null) {
          return c;
        }
      }
    } catch (Exception e) {
      JRebelClientAdapter.getInstance().error(e);
    } finally {
      try {
        zip.close();
      } catch (Exception e) {}
    }

    // fall back to the cache file next to the jar
    FileInputStream in = null;
    try {
      File externalFile = new File(jrebelJar.getParent(), PLUGININFO_FILE);
      if (externalFile.exists()) {
        in = new FileInputStream(externalFile);
        Collection<PluginInfo> c = readCachedObjectFromStream(in);
        if (c != null) {
          return c;
        }
      }
    } catch (Exception e) {
      JRebelClientAdapter.getInstance().error(e);
    } finally {
      IOUtil.silentClosing(in);
    }

    return null;
  }

  /**
   * Changes the caller's collection: it adds three hand-written entries and sorts in place. The
   * cast means infos must be a List, which holds for the ArrayList from PluginUtil.readAllInfos.
   */
  public static void storeAllInfos(final Collection<PluginInfo> infos) {
    infos.add(freemarker());
    infos.add(mentawai());
    infos.add(vaadin());
    // Null names sort first; other names compare without regard to case.
    Collections.sort((List)infos, new Comparator<PluginInfo>() {

      public int compare(PluginInfo i1, PluginInfo i2) {
        if (i1.getName() == null) {
          return i2.getName() == null ? 0 : -1;
        } else if (i2.getName() == null) {
          return 1;
        }
        return i1.getName().compareToIgnoreCase(i2.getName());
      }
    });

    // Only entries with both a name and a description, that are not core plugins and whose
    // category id is not server, are printed.
    for (PluginInfo info : infos) {
      if (info.getName() != null && info.getDescription() != null && !info.isCorePlugin()) {
        if (!"server".equals(info.getCategory().getId())) {
          printPluginInfo(info);
        }
      }
    }
  }

  private static void printPluginInfo(PluginInfo info) {
    System.out.println("<tr>");
    // The name loses a trailing word plugin, and the description is written as-is, so it must
    // already hold list-item markup.
    System.out.println("  <td><label class=\"fw\">" + stripPluginFromName(info.getName()) + "</label></td>");
    System.out.println("  <td><div>" + info.getId() + "</div></td>");
    System.out.println("  <td id=\"feature_cell\">");
    System.out.println("    <ul>");
    System.out.println("      " + info.getDescription());
    System.out.println("    </ul>");
    System.out.println("  </td>");
    // Null version strings print as empty cells.
    System.out.println("  <td>" + trim(info.getTestedVersions()) + "</td>");
    System.out.println("  <td>" + trim(info.getSupportedVersions()) + "</td>");
    System.out.println("</tr>");
  }

  private static String trim(String s) {
    return s != null ? s.trim() : "";
  }

  private static PluginInfo freemarker() {
    PluginInfoImpl fmInfo = new PluginInfoImpl();
    fmInfo.setName("Freemarker");
    fmInfo.setId("<i>(integrated)</i>");
    fmInfo.setDescription("<li>Reloads BeanWrapper. Remedies the flaws of FreeMarker\u2019s own JRebel integration.</li>");
    fmInfo.setTestedVersions("2.3.16");
    fmInfo.setSupportedVersions("2.3.7+");
    fmInfo.setCategory(PluginCategory.FRAMEWORK);
    return fmInfo;
  }

  private static PluginInfo vaadin() {

    PluginInfoImpl info = new PluginInfoImpl();
    info.setName("Vaadin");
    info.setId("<i>(native)</i>");
    info
        .setDescription("<li>JRebel works out of the box with Vaadin framework. Read more <a href=\"http://vendor.example/blog/vaadin-support-announced/\">here</a>.</li>");
    info.setTestedVersions("6.7, 7");
    info.setSupportedVersions("6.7.x, 7.x");
    info.setCategory(PluginCategory.FRAMEWORK);

    return info;
  }

  /**
   * This entry sets no versions, so both of its version cells print empty.
   */
  private static PluginInfo mentawai() {
    PluginInfoImpl info = new PluginInfoImpl();
    info.setName("Mentawai");
    info.setId("<i>(native)</i>");
    info
        .setDescription("<li>Mentawai supports integration with JRebel <a href=\"http://www.mentaframework.org/api/org/mentawai/core/ApplicationManager.html#setReloadable(boolean)\">natively</a>.</li>");
    info.setCategory(PluginCategory.FRAMEWORK);
    return info;
  }

  private static String stripPluginFromName(String name) {
    if (name.endsWith(" plugin") || name.endsWith(" Plugin")) {
      // Seven is the length of the suffix including its leading space, e.g. Foo plugin becomes
      // Foo; the name must be non-null, which the print filter ensures.
      return name.substring(0, name.length() - 7);
    }
    return name;
  }

  public static void storeAllInfos(Collection<PluginInfo> infos, File outFile) {
    ObjectOutputStream out = null;
    try {
      out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
      // The whole collection is written as one object, so readCachedObjectFromStream gets back the
      // same collection type and element classes.
      out.writeObject(infos);
    } catch (IOException e) {
      JRebelClientAdapter.getInstance().error(e);
    } finally {
      IOUtil.silentClosing(out);
    }
    JRebelClientAdapter.getInstance().info("Plugin info cache written to '" + outFile + "'");
  }

  @SuppressWarnings("unchecked")
  private static Collection<PluginInfo> readCachedObjectFromStream(InputStream is) throws IOException,
      ClassNotFoundException {
    ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(is));
    // The cast is unchecked and elements are not inspected; a class missing on the reading side
    // raises ClassNotFoundException. The stream is not closed here; callers close the zip or file
    // stream.
    return (Collection<PluginInfo>) in.readObject();
  }
}
