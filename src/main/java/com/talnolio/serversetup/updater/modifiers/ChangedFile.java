/*
 * Describes one planned file change: the file it replaces, where the new text goes, the text
 * itself and whether the result should be executable, plus a settable backup flag. Which of the
 * three kinds it is depends only on which of the two files is null.
 */
package com.talnolio.serversetup.updater.modifiers;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class ChangedFile {

  /*
   * #1 both are not null - means file is changed
   *      newOrModification(..)
   * #2 originalFile == null - means new file created
   *      newOrModification(..)
   * #3 destinationFile == null - means file must be removed
   *      removal(...)
   */

  private final File originalFile;
  private final File destinationFile;
  private final String newBody;
  private final boolean executable;
  /**
   * No constructor sets this, so it stays false until setBackup is called.
   */
  private boolean isBackup;

  public ChangedFile(File originalLocation, File destinationFile, String newBody, boolean executable) {
    this.originalFile = originalLocation;
    this.destinationFile = destinationFile;
    this.newBody = newBody;
    this.executable = executable;
  }

  public static ChangedFile newOrModification(File destinationFile, String newBody, boolean executable) {
    // An existing destination becomes its own original, which makes the entry an in-place
    // modification. Otherwise the entry is a new file.
    File originalFile = destinationFile.exists() ? destinationFile : null;
    return new ChangedFile(originalFile, destinationFile, newBody, executable);
  }

  public static ChangedFile removal(File originalFile, boolean executable) {
    // Has no destination and no text, so toString gives an empty string for such an entry.
    return new ChangedFile(originalFile, null, null, executable);
  }

  public File getDestinationFile() {
    return destinationFile;
  }

  public File getSourceFile() {
    return originalFile;
  }

  public String getTextAsString() {
    return newBody;
  }

  public List<String> getTextAsStringList() {
    // AbstractModifier.split asserts that the text is non-null, so this suits new or modified
    // entries, not removals.
    return AbstractModifier.split(newBody);
  }

  public boolean isBackup() {
    return isBackup;
  }

  public boolean isExecutable() {
    return executable;
  }

  public boolean isModification() {
    return originalFile != null && destinationFile != null;
  }

  /**
   * When both files are null, isNew and isRemoval are both true.
   */
  public boolean isNew() {
    return this.originalFile == null;
  }

  public boolean isRemoval() {
    return this.destinationFile == null;
  }

  public void setBackup(boolean isBackup) {
    this.isBackup = isBackup;
  }

  @Override
  public String toString() {
    return fileToPath(destinationFile);
  }

  private static String fileToPath(File file) {
    return file == null ? "" : FilenameUtils.normalize(file.getAbsolutePath());
  }
}
