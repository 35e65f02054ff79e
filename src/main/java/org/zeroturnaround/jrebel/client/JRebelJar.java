package org.zeroturnaround.jrebel.client;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.zeroturnaround.common.Version;
import org.zeroturnaround.jrebel.client.util.JarUtil;

/**
 * Helps to extract metadata from jrebel.jar.
 */
public class JRebelJar {

	/**
	 * Copy this file to {@link JRebel#getJRebelJarCopyDir()} and use {@link #getCopiedFile()}.
	 */
	private File copiedFile = null;

	private final File file;

	/**
	 * Rejects null, non-files and jars whose manifest specification title is not "jrebel", each
	 * with IllegalArgumentException.
	 */
	public JRebelJar(File f) {
		if (f == null) {
			throw new IllegalArgumentException("Expected jrebel.jar, but argument was null");
		}
		if (!f.isFile()) {
			throw new IllegalArgumentException("Expected jrebel.jar, but argument was not a file: " + f);
		}
		if (!"jrebel".equals(JarUtil.getJarSpecificationTitle(f))) {
			throw new IllegalArgumentException("The specified file is not a valid jrebel.jar");
		}

		this.file = f;
	}

	/**
	 * Copies jrebel.jar to directory.
	 * <p>
	 * Once copied to directory {@link #getCopiedFile()} should be used.
	 * 
	 * @param directory
	 *          directory where to copy. Name of the copied file is jrebel.jar.
	 */
	protected File copyTo(File directory) {
		// Locks on the final file so copyTo and getCopiedFile agree on copiedFile. The first
		// successful copy wins and later directories are ignored.
		synchronized (file) {
			if (copiedFile != null) {
				return copiedFile;
			}
			try {
				File result = new File(directory, "jrebel.jar");
				// A stale jrebel.jar in the target is deleted before copying; the delete result is
				// not checked. A missing directory is created.
				if (result.exists()) {
					result.delete();
				} else if (!directory.exists()) {
					directory.mkdirs();
				}
				FileUtils.copyFile(file, result);
				copiedFile = result;
				return copiedFile;
			} catch (IOException e) {
				// Wrapped unchecked. copiedFile stays null, so the next call tries the copy again.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Returns {@link JRebel#getJarFile()} or copied version of it if {@link #copyTo(File)} has been used.
	 */
	public File getCopiedFile() {
		synchronized (file) {
			return copiedFile != null ? copiedFile : file;
		}
	}

	/**
	 * Path to jrebel.jar
	 */
	public File getFile() {
		return file;
	}

	/**
	 * Extended version string that contains all available information about version.
	 */
	public String getFullVersionString() {
		// Format: "specVersion (implVersion)".
		return JarUtil.getJarSpecificationVersionString(file) + " (" + JarUtil.getJarImplementationVersionString(file)
				+ ")";
	}

	/**
	 * Implementation title of jrebel.jar.
	 */
	public String getImplementationTitle() {
		return JarUtil.getJarImplementationTitle(file);
	}

	/**
	 * Contains internal JRebel implementation version.
	 */
	public String getImplementationVersionString() {
		return JarUtil.getJarImplementationVersionString(file);
	}

	/**
	 * Identifies JRebel implementation type. (e.g. Griffin)
	 */
	public String getJRebelImplementation() {
		return JarUtil.getJRebelImplementation(file);
	}

	/**
	 * Maven version information used for comparisons.
	 */
	public Version getVersion() {
		return JarUtil.getJarSpecificationVersion(file);
	}

	/**
	 * Contains user readable version information.
	 */
	public String getVersionString() {
		return JarUtil.getJarSpecificationVersionString(file);
	}

}
