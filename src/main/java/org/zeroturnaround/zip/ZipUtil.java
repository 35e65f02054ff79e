package org.zeroturnaround.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Reads and unpacks zip archives. I/O errors are rethrown unchecked.
 */
public class ZipUtil {

  public static void iterate(File zip, ZipEntryCallback callback) {
    InputStream in = null;
    try {
      in = new FileInputStream(zip);
      iterate(in, callback);
    } catch (IOException e) {
      throw new RuntimeException("Failed to read " + zip, e);
    } finally {
      IOUtils.closeQuietly(in);
    }
  }

  /**
   * The caller's stream is read to the end of the archive but not closed, so an archive nested in
   * another one can be read from the outer entry's stream.
   */
  public static void iterate(InputStream in, ZipEntryCallback callback) {
    try {
      ZipInputStream zin = new ZipInputStream(in);
      for (ZipEntry entry = zin.getNextEntry(); entry != null; entry = zin.getNextEntry()) {
        callback.process(zin, entry);
      }
    } catch (IOException e) {
      throw new RuntimeException("Failed to read a zip stream", e);
    }
  }

  /**
   * Returns the bytes of the named entry, or null when the archive has no such entry.
   */
  public static byte[] unpackEntry(File zip, String name) {
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(zip);
      ZipEntry entry = zipFile.getEntry(name);
      return entry == null ? null : IOUtils.toByteArray(zipFile.getInputStream(entry));
    } catch (IOException e) {
      throw new RuntimeException("Failed to read " + name + " from " + zip, e);
    } finally {
      IOUtils.closeQuietly(zipFile);
    }
  }

  /**
   * Unpacks every entry of the archive into the directory, keeping the entries' paths.
   */
  public static void unpack(File zip, final File outputDir) {
    iterate(zip, new ZipEntryCallback() {
      public void process(InputStream in, ZipEntry zipEntry) throws IOException {
        File file = new File(outputDir, zipEntry.getName());
        if (!file.getCanonicalFile().toPath().startsWith(outputDir.getCanonicalFile().toPath())) {
          throw new IOException("Entry " + zipEntry.getName() + " is outside of the target directory");
        }
        if (zipEntry.isDirectory()) {
          FileUtils.forceMkdir(file);
        } else {
          OutputStream out = FileUtils.openOutputStream(file);
          try {
            IOUtils.copy(in, out);
          } finally {
            out.close();
          }
        }
      }
    });
  }

}
