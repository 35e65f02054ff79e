package com.talnolio.serversetup.updater.model;

import com.talnolio.serversetup.ide.JavaHomeDetector;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;

import java.io.File;

import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.jvm.JavaVM;

/**
 * Domain is an internal data structure. This holds detected and user selected JavaVM for the container (or container domain or instance).
 * Domain can be noDomain, which means that 'location' is null.
 */
public class Domain {

	public final ContainerInfo containerInfo;
	public final File location;
	public Maybe<JavaVM> detectedJavaHome = Maybe.none();
	public Maybe<JavaVM> selectedJavaHome = Maybe.none();

	public Domain(ContainerInfo containerInfo, File location) {
		this.containerInfo = containerInfo;
		this.location = location;
	}

	public static Domain of(ContainerInfo info, File location) {
		return new Domain(info, location);
	}

	public static Domain noDomain(ContainerInfo info) {
		return new Domain(info, null);
	}

	/**
	 * The selected JVM wins over the detected one. With neither, the fallback from a new
	 * JavaHomeDetector is used, and it is built on every call even when unused.
	 */
	public JavaVM getSelectedJavaOrFallback() {
		return selectedJavaHome.orElse(detectedJavaHome).getOrElse(new JavaHomeDetector().getFallbackJVM());
	}

	/**
	 * False only for noDomain instances, whose location is null.
	 */
	public boolean isRealDomain() {
		return location != null;
	}
}
