/*
 * Builds a small zip and checks that ZipUtil.unpack recreates its files, with their contents,
 * under a target folder that does not exist beforehand.
 */
package org.zeroturnaround.zip;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void unpacksEveryEntryIntoTheFolder() throws Exception {
    File zip = tmp.newFile("parts.zip");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    out.putNextEntry(new ZipEntry("a.txt"));
    out.write("first".getBytes("UTF-8"));
    // An explicit directory entry with no data comes before the file inside it. Unpacking must
    // handle both that entry and the nested path.
    out.putNextEntry(new ZipEntry("dir/"));
    out.putNextEntry(new ZipEntry("dir/b.txt"));
    out.write("second".getBytes("UTF-8"));
    out.close();

    ZipUtil.unpack(zip, new File(tmp.getRoot(), "parts"));

    assertEquals("first", FileUtils.readFileToString(new File(tmp.getRoot(), "parts/a.txt"), "UTF-8"));
    assertEquals("second", FileUtils.readFileToString(new File(tmp.getRoot(), "parts/dir/b.txt"), "UTF-8"));
  }
}
