/*
 * Shared logic for modifiers that enable JRebel through a generated start script rather than by
 * editing server configuration. Subclasses name the script and build its text. This class computes
 * the JRebel JVM arguments, hands them in as the jrebel_args macro, and plans removal of the
 * script when disabling.
 */
package com.talnolio.serversetup.updater.modifiers;

import com.talnolio.serversetup.investigator.dsl.OperatingSystem;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.impl.EnvironmentUtil;
import com.talnolio.serversetup.updater.model.Domain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.zeroturnaround.common.args.ArgChanges;
import org.zeroturnaround.common.args.ArgFormatter;
import org.zeroturnaround.common.args.store.StringArgStore;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.jrebel.client.JRebel;
import org.zeroturnaround.jrebel.client.spi.ProgressMonitor;

public abstract class ScriptBasedModifier extends AbstractModifier {

	/**
	 * Name of the only macro that setJRebelEnabled passes to createScript.
	 */
	protected static final String MACROS_JREBEL_ARGS = "jrebel_args";

	protected abstract File getScriptFile(Domain domain, OperatingSystem os);

	protected abstract ChangedFile
			createScript(ServerDSLContext ctx, Domain domain, Set<Macros> macroses, ProgressMonitor monitor) throws IOException;

	protected String evaluateJRebelArgs(JRebel rebel, JavaVM jvm, Properties props, ProgressMonitor monitor) {
		try {
			ArgChanges installationArguments = rebel.getInstallationArguments(jvm, monitor);
			installationArguments.merge(asArgChanges(props));

			// Quoting follows the machine running this code, through EnvironmentUtil, not
			// ctx.getOS().
			ArgFormatter formatter = EnvironmentUtil.isWindows() ? ArgFormatter.QUOTED : ArgFormatter.ID;
			// Starting from empty text, the preview holds only the JRebel and property arguments,
			// so the result is just the argument list to place into a script.
			StringArgStore argStore = new StringArgStore("", formatter, false);
			return argStore.preview(installationArguments);
		} catch (Exception e) {
			// Checked and unchecked failures alike come out as a RuntimeException with the
			// original as its cause.
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isJRebelEnabled(Domain domain, JRebel jrebel) {
		File scriptFile = getScriptFile(domain, OperatingSystem.current());
		// Enabled here means only that the script exists for the OS running this code; its
		// contents are not checked.
		return scriptFile.exists();
	}

	@Override
	public List<ChangedFile>
			setJRebelEnabled(ServerDSLContext ctx, Domain domain, JRebel rebel, boolean enable, Properties props, ProgressMonitor monitor)
					throws IOException {
		List<ChangedFile> out = new ArrayList<ChangedFile>();
		File scriptFile = getScriptFile(domain, ctx.getOS());
		// Disabling always plans removal of the script, whether or not it exists, and props and
		// monitor go unused in that case.
		if (!enable) {
			out.add(ChangedFile.removal(scriptFile, true));
		} else {
			// The JVM is the selected one, else the detected one, else the detector's fallback.
			String jrebelArgs = evaluateJRebelArgs(rebel, domain.getSelectedJavaOrFallback(), props, monitor);
			ChangedFile changedFile = createScript(ctx,
					domain,
					Collections.singleton(new Macros(MACROS_JREBEL_ARGS, jrebelArgs)),
					monitor);
			out.add(changedFile);
		}
		return out;
	}

}
