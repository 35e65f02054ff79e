package org.zeroturnaround.jrebel.client;

import com.talnolio.jrebel.conf.bus.plugin.PluginCache;
import com.talnolio.jrebel.conf.bus.plugin.PluginUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

import org.zeroturnaround.common.Version;
import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.store.IArgStore;
import org.zeroturnaround.common.jvm.CurrentJVM;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.common.jvm.JavaVM2;
import org.zeroturnaround.jrebel.client.args.RebelArgs;
import org.zeroturnaround.jrebel.client.args.RebelArgsBuilder;
import org.zeroturnaround.jrebel.client.bootstrap.JRebelBootstrapUtil;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;
import org.zeroturnaround.jrebel.client.common.JRebelCommon;
import org.zeroturnaround.jrebel.client.config.JRebelConfiguration;
import org.zeroturnaround.jrebel.client.licensing.JRebelLicensing;
import org.zeroturnaround.jrebel.client.licensing.JRebelLicensingCLI;
import org.zeroturnaround.jrebel.client.licensing.JRebelLicensingSameProcess;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

/**
 * Provides utility methods to work with JRebel.
 */
public class JRebel {

	/**
	 * Resolved under the user home directory by getBootstrapCacheDir, not next to jrebel.jar.
	 */
	protected static final String BOOTSTRAP_CACHE_DIR = "bootcache";

	/**
	 * Cached value. Null means not yet read. Use isGriffin().
	 */
	private Boolean griffin = null;

	/**
	 * Filled lazily by getVersion. That method is not synchronized, so concurrent first calls may
	 * each read the jar.
	 */
	private Version version = null;
	private final JRebelJar jrebelJar;

	/**
	 * @param jrebelJar
	 *          jrebel.jar file representing this JRebel instance.
	 */
	public JRebel(File jrebelJar) {
		this.jrebelJar = new JRebelJar(jrebelJar);
	}

	/**
	 * Returns true unless the Griffin java agent is enabled in the default configuration.
	 */
	private boolean useNativeAgent() {
		JRebelConfiguration config = JRebelConfiguration.getDefault();
		// The cast unboxes the value, so a null value or default throws NullPointerException.
		return !(Boolean) config.griffinJavaAgentEnabled().getValueOrDefault();
	}

	/**
	 * Directory where cached boot versions of JRebel are stored.
	 */
	public File getBootstrapCacheDir() {
		return new File(JRebelCommon.getUserHomeDir(), BOOTSTRAP_CACHE_DIR);
	}

  /**
   * Determines bootstrap jar file suitable for use with the specified JVM. Use
   * {@link #needsBootstrapWith(JavaVM)} to see if a bootstrap jar is actually needed.
   *
   * @param forJvm JVM that will be used with this bootstrap
   *
   * @see #getBootstrapCacheDir()
   */
  public File getBootstrapJarFile(JavaVM forJvm, ProgressMonitor progressListener) {
    String bootstrapPath = JRebelBootstrapUtil.getBootstrapPath(this, forJvm, progressListener);
		return new File(bootstrapPath);
	}

	public JRebelCoreInterface getCoreInterface(String jvm) {
		return new JRebelCoreInterface(jvm, getJarFile().getAbsolutePath());
	}

	/**
	 * Extended version string that contains all available information about version.
	 */
	public String getFullVersionString() {
		return jrebelJar.getFullVersionString();
	}

	/**
	 * Contains implementation title with version information.
	 */
	public String getImplementationVersion() {
		return jrebelJar.getImplementationTitle() + "-" + jrebelJar.getImplementationVersionString();
	}

	/**
	 * Retrieves command line arguments required to install JRebel. Arguments depend on
	 * the type of JRebel and the Java VM used.
	 */
	protected ArgChanges getInstallationArgs(JavaVM jvm, ProgressMonitor progressListener) {
    // The finally block calls done() on the monitor even when building the arguments throws, so
    // progressListener must not be null.
    try {
      JRebelConfiguration cfg = JRebelConfiguration.getDefault();
      RebelArgsBuilder builder = new RebelArgsBuilder(this);

      if (isGriffin()) {
        // Only JavaVM2 exposes version properties, and os.arch is needed to pick the native
        // library. Any other JavaVM falls back to the bootstrap jar.
        boolean usesNativeAgent = useNativeAgent() && (jvm instanceof JavaVM2);

        if (usesNativeAgent) {
          String arch = (String) ((JavaVM2)jvm).getVersionProperties().get("os.arch");
          // A missing os.arch or no matching library in lib also falls back to the bootstrap jar
          // plus javaagent.
          usesNativeAgent = (arch != null && hasNativeAgentFor(arch));
          if (usesNativeAgent) {
            builder.nativeAgent(EnvironmentUtil.is64Bit(arch));
          }
        }
        if (!usesNativeAgent) {
          File bootstrapJar = getBootstrapJarFile(jvm, progressListener);
          builder.bootClasspathWithoutAgentJar(bootstrapJar);
          builder.javaagent();
        }

      } else {
        // Non-Griffin JRebel: the bootstrap jar goes on the boot classpath together with the agent
        // jar and always adds -noverify. Otherwise it uses javaagent, and -noverify only if
        // optNoverify adds it.
        if (jvm.needsRebelBootstrap()) {
          File bootstrapJar = getBootstrapJarFile(jvm, progressListener);
          builder.bootClasspathWithAgentJar(bootstrapJar);
          builder.noverify();
        } else {
          builder.javaagent();
          builder.optNoverify();
        }
      }
      // Proxy settings are added on every branch.
      builder.proxySettings(cfg);

      ArgChanges result = builder.changes;
      // if present remove existing stuff from new arguments
      result.merge(getUndoInstallationArgs());
      return result;
    } finally {
      progressListener.done();
    }
	}

	/**
	 * See {@link #getInstallationArgs(JavaVM, ProgressMonitor)}
	 */
	public ArgChanges getInstallationArguments(JavaVM jvm, ProgressMonitor progressListener) {
		return getInstallationArgs(jvm, progressListener);
	}

	/**
	 * Directory where jrebel.jar is copied.
	 */
	public File getJRebelJarCopyDir() {
		return JRebelCommon.getUserHomeDir();
	}

	/**
	 * Path to jrebel.jar
	 */
	public File getJarFile() {
		return jrebelJar.getFile();
	}

	/**
	 * Returns API class to perform license-related actions.
	 */
	public JRebelLicensing getLicensing(JRebelConfiguration config) {
		return getLicensing(config, new CurrentJVM(), "CLI");
	}

	/**
	 * Returns API class to perform license-related actions.
	 * 
	 * @param mode CLI, IDE, or API
	 */
	public JRebelLicensing getLicensing(JRebelConfiguration config, String mode) {
    try {
      return getLicensing(config, new CurrentJVM(), mode);
    } catch (RuntimeException e) {
      JRebelClientAdapter.getInstance().error(e);
      throw e;
    }
	}

	/**
	 * Returns API class to perform license-related actions.
	 * 
    * @param mode CLI, IDE, or API
	 */
	public JRebelLicensing getLicensing(JRebelConfiguration config, JavaVM jvm, String mode) {
		// From 5.4.1, licensing runs through the CLI in a separate JVM. Older versions load a copy
		// of jrebel.jar into this process.
		if (hasCLILicensingAPI()) {
			JRebelClientAdapter.getInstance().debug("Getting license via CLI");
			return new JRebelLicensingCLI(config, this, jvm, mode);
		} else {
			JRebelClientAdapter.getInstance().debug("Getting license via jrebel.jar");
			// Copies at most once per JRebelJar. Later calls reuse the first copy.
			jrebelJar.copyTo(getJRebelJarCopyDir());
			return new JRebelLicensingSameProcess(config, jrebelJar.getCopiedFile(), JRebelLicensing.class.getClassLoader(), mode);
		}
	}

	/**
	 * URL of the local reference manual (doc/index.html next to jrebel.jar), or null if it is missing.
	 */
	public URL getLocalReferenceManualUrl() {
		URL result = null;
		File docDir = new File(getJarFile().getParent(), "doc");
		File docFile = new File(docDir, "index.html");
		try {
			if (docFile.exists()) {
				result = docFile.toURI().toURL();
			}
		} catch (MalformedURLException shouldNotHappen) {}
		return result;
	}

	/**
	 * Locates JRebel native agent in the lib folder next to jrebel.jar.
	 */
	public JRebelNativeAgent getNativeAgent() {
		File libFolder = new File(jrebelJar.getFile().getParentFile(), "lib");
		return new JRebelNativeAgent(libFolder);
	}

	/**
	 * Plugin infos described in this JRebel.
	 */
	public Collection getPluginInfos() {
		// A null cache result falls back to reading the infos from the jar itself.
		Collection infos = PluginCache.loadAllInfos(getJarFile());
		if (infos == null) {
			infos = PluginUtil.readAllInfos(getJarFile());
		}
		return infos;
	}

	/**
	 * Retrieves command line arguments required to uninstall JRebel.
	 */
	protected ArgChanges getUndoInstallationArgs() {
		ArgChanges args = new ArgChanges();
		// "." only serves to build the argument forms to remove. It is not the jar location;
		// isEnabledIn uses the same placeholder.
		File dummy = new File(".");
		args.remove(RebelArgs.agent(dummy));
		args.remove(RebelArgs.nativeAgent(dummy));
		args.remove(RebelArgs.bootClasspath());
		args.remove(RebelArgs.NOVERIFY);
		args.remove(RebelArgs.SHARECLASSES_NONE);
		args.remove(RebelArgs.rebelMetadataPath(dummy));
		JRebelConfiguration cfg = JRebelConfiguration.getDefault();
		args.remove(RebelArgs.configFile(cfg));
		args.remove(RebelArgs.logFile(cfg));
		args.remove(RebelArgs.notificationUrl(""));
		return args;
	}

	/**
	 * See {@link #getUndoInstallationArgs()}
	 */
	public ArgChanges getUndoInstallationArguments() {
		return getUndoInstallationArgs();
	}

	/**
	 * Maven version information used for comparisons.
	 */
	public Version getVersion() {
		if (version == null) {
			version = jrebelJar.getVersion();
		}
		return version;
	}

	/**
	 * Contains user readable version information.
	 */
	public String getVersionString() {
		return jrebelJar.getVersionString();
	}

	/**
	 * Does this JRebel support separate ActivationInfo class for plugins?
	 */
	public boolean hasActivationAPI() {
		// Inclusive minimum: 5.1.4 gives true, 5.1.3 gives false.
		return new Version(5, 1, 4, null).compareTo(getVersion()) <= 0;
	}

	/**
	 * Does this JRebel support com.talnolio.javarebel.CLILicensingAPI class?
	 */
	public boolean hasCLILicensingAPI() {
		// The same 5.4.1 threshold selects the CLI path in getLicensing.
		return new Version(5, 4, 1, null).compareTo(getVersion()) <= 0;
	}

	/**
	 * Does JRebel have native agent placed in lib folder?
	 */
	public boolean hasNativeAgentFor(String arch) {
		File libFolder = new File(jrebelJar.getFile().getParentFile(), "lib");
		boolean is64Bit = EnvironmentUtil.is64Bit(arch);
		// Needs both the lib folder and a regular file for the current OS and the bitness derived
		// from arch.
		return libFolder.exists() && new JRebelNativeAgent(libFolder).agentLibForCurrentOS(is64Bit).isDefined();
	}

	/**
	 * Can JRebel return its command line statistics arguments.
	 */
	public boolean hasStatisticsOption() {
		return new Version(5, 0, 1, null).compareTo(getVersion()) <= 0;
	}

	/**
	 * Is this an embedded JRebel? Always false.
	 */
	public boolean isEmbedded() {
		return false;
	}

	/**
	 * Checks whether the given arguments contain JRebel agent or bootclasspath options.
	 */
	public boolean isEnabledIn(IArgStore args) {
		File dummy = new File(".");
		return args.contains(RebelArgs.agent(dummy)) || args.contains(RebelArgs.bootClasspath())
				|| args.contains(RebelArgs.nativeAgent(dummy));
	}

  /**
   * Is this the Griffin implementation of JRebel?
   */
  public synchronized boolean isGriffin() {
    if (griffin == null) {
      griffin = "Griffin".equals(jrebelJar.getJRebelImplementation());
    }
    return griffin;
  }
  
  /**
   * Does this JRebel instance need -Xbootclasspath/a: option of the specified target JVM?
   */
  public boolean needsBootstrapWith(JavaVM jvm) {
    // For Griffin the JVM is not consulted: a bootstrap is needed exactly when the Griffin Java
    // agent is enabled in the default configuration.
    return isGriffin() ? !useNativeAgent() : jvm.needsRebelBootstrap();
  }

	/**
	 * Does javaagent use require -noverify? True only for non-Griffin JRebel with major version below 4.
	 */
	public boolean needsNoVerifyWithJavaagent() {
		if (isGriffin()) {
			return false;
		}
		// Examples: 3.x gives true, 4.0 gives false.
		return getVersion().getMajor() < 4;
	}


  /**
   * Is this instance likely to be used with the specified JVM?
   */
  public boolean supports(JavaVM jvm) {
    // Non-Griffin JRebel is accepted for every JVM; Griffin requires Java 6 or later.
    return isGriffin() ? jvm.isJava6OrLater() : true;
  }

	/**
	 * Does this JRebel support license server 2.
	 */
	public boolean supportsLicenseServer2() {
		// Inclusive minimum of 5.1.2, shared with supportsSingleLicenseValidation.
		return new Version(5, 1, 2, null).compareTo(getVersion()) <= 0;
	}

	/**
	 * Does this version support automatic single license server detection.
	 */
	public boolean supportsSingleLicenseValidation() {
		return new Version(5, 1, 2, null).compareTo(getVersion()) <= 0;
	}

}
