package org.zeroturnaround.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Called by ZipUtil.iterate for each entry of an archive, with a stream over that entry's data.
 */
public interface ZipEntryCallback {

  void process(InputStream in, ZipEntry zipEntry) throws IOException;

}
