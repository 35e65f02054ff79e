/*
 * Drives one command-line run that prepares a detected server installation for a JRebel agent, or
 * rolls that preparation back. process checks the builder settings, detects exactly one container
 * under the root, picks a modifier for it, and hands both to either the modify path or the
 * rollback path. Both paths narrow domain-based servers to the chosen domains, ask the modifier
 * which files it would write, and ask the user through the acknowledger before touching disk; a
 * dry run only reports. Modify saves dated .jr.bak copies before overwriting, and rollback later
 * finds those copies by name to restore them. The detected container and the change list stay in
 * fields so callers can read them after process returns.
 */
package com.talnolio.serversetup.cli;

import com.talnolio.serversetup.cli.exceptions.ProcessorException;
import com.talnolio.serversetup.cli.terminal.UserAcknowledger;
import com.talnolio.serversetup.cli.utils.InputStreamConsumer;
import com.talnolio.serversetup.investigator.RuleSolver;
import com.talnolio.serversetup.investigator.assertions.Assertion;
import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.impl.EnvironmentUtil;
import com.talnolio.serversetup.investigator.dsl.impl.ServerDSLContextFactory;
import com.talnolio.serversetup.updater.modifiers.AbstractModifier;
import com.talnolio.serversetup.updater.modifiers.ChangedFile;
import com.talnolio.serversetup.updater.modifiers.ModifierFactory;
import com.talnolio.serversetup.updater.modifiers.ScriptBasedModifier;
import com.talnolio.serversetup.updater.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.ParseException;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.zeroturnaround.jrebel.client.spi.SimpleJRebelClientAdapter;

/**
 * This class make the main processing.
 */
public class Processor {

	/**
	 * Length limit passed to StringUtils.shortStr when rollback messages print file and backup
	 * paths.
	 */
	private final static int MAX_PATHLEN = 64;

	/**
	 * Builder holding every run setting; its package-private fields are read directly, and create
	 * locks it, so these settings cannot change after this processor exists.
	 */
	private final ProcessorBuilder configuration;
	/**
	 * Reset to null at the start of each process call and set once the rule solver reports a
	 * single container; domain selection reads this field rather than its own argument.
	 */
	private volatile ContainerInfo lastContainerInfo;

	/**
	 * Files the modifier produced for the last run, filled by doModify or doRollback; it stays
	 * null until a run reaches that step.
	 */
	private volatile List changedFiles;

	/**
	 * Never use directly, use configuration builders.
	 * 
	 * @param configuration
	 */
	Processor(ProcessorBuilder configuration) {
		SimpleJRebelClientAdapter.initIfMissing();
		this.configuration = configuration;
	}

	/**
	 * Configuration starts here: callers chain setters on the returned builder and finish with
	 * create.
	 */
	public static ProcessorBuilder build() {
		return new ProcessorBuilder();
	}

	/**
	 * For domain-based servers, replaces the container with a copy whose domain folders are only
	 * those picked by -d names or -all; other server types pass through unchanged. When nothing is
	 * picked, the detected tree is printed so the user can see which domain names exist, and then
	 * the run stops.
	 */
	private ContainerInfo checkAndPrepareDomains(ContainerInfo containerInfo) {
		if (containerInfo.getType().isDomainBased()) {
			Collection domains = getDomainsForProcessing(lastContainerInfo, configuration);
			if (domains.isEmpty()) {
				printServerTree(containerInfo);
				throw new ProcessorException(
						"Agent installation failed. No domain name specified. Either use -all to apply to all domains, or specify domain names using -d argument.");
			}
			printExtra("Domains to be processed");
			printExtra("----------------------------");
			for (File f : (Collection<File>) domains) {
				printExtra(f.getName() + " -> " + FilenameUtils.normalize(f.getAbsolutePath()));
			}
			printExtra("----------------------------");
			// Root, type and version come from lastContainerInfo; only the domain list is replaced
			// by the selection.
			containerInfo = new ContainerInfo(lastContainerInfo.getRoot(), lastContainerInfo.getType(),
					lastContainerInfo.getVersion(), (File[]) domains.toArray(new File[domains.size()]));
		}

		return containerInfo;
	}

	/**
	 * The root is always required. The jrebel.jar path is checked here in dry-run mode and for
	 * every modify run.
	 */
	private void checkData() {
		printExtra("Start data checking");

		if (configuration.root == null) {
			throw new ProcessorException(
					"Agent installation failed. The root folder is not defined. Please specify server folder using -r argument.");
		}

		printExtra("The Defined root folder is " + FilenameUtils.normalize(configuration.root.getAbsolutePath()));

		if (configuration.dryRun || !configuration.rollback) {
			printExtra("Detected flag to prepare container for JRebel");
			if (configuration.jrebelPath == null) {
				throw new ProcessorException(
						"Agent installation failed. No path to jrebel.jar specified. Please specify path to jrebel.jar using -jr argument");
			}
			printExtra("The Defined jrebel.jar path is "
					+ FilenameUtils.normalize(configuration.jrebelPath.getAbsolutePath()));
		}

		printExtra("Data checking has been completed successfuly");
	}

	/**
	 * Removes every backup made for the given file, meaning names in the same folder that begin
	 * with the file name and end in .jr.bak. The false directory filter keeps the listing out of
	 * subfolders. A failed delete is reported and the loop goes on.
	 */
	private void deleteAllBackupFiles(File file) {
		String fileName = file.getName();

		Collection backups = FileUtils.listFiles(file.getParentFile(),
				new WildcardFileFilter(fileName + "*.jr.bak"), FileFilterUtils.falseFileFilter());

		for (File backup : (Collection<File>) backups) {
			String normalizedName = FilenameUtils.normalize(backup.getAbsolutePath());
			printExtra("Deleting backup file " + normalizedName);
			if (!backup.delete()) {
				printInfo("Can't delete backup file " + normalizedName);
			}
		}

	}

	/**
	 * Modifies only after two confirmations: that the detected container is right and, unless
	 * dryRun, that the listed changes are accepted. Refusing either throws, so no file is written
	 * before both answers are yes. A dry run ends after printing the list.
	 */
	private void doModify(ContainerInfo containerInfo, AbstractModifier worker, boolean dryRun, boolean disableBackup)
			throws IOException {
		printInfo("Preparing to do modification");
		printInfo("The Path to jrebel.jar: " + FilenameUtils.normalize(configuration.jrebelPath.getAbsolutePath()));

		ContainerInfo preparedInfo = checkAndPrepareDomains(containerInfo);

		// Computed before the first question, so a modifier failure or an empty change list stops
		// the run before the user is asked anything.
		changedFiles = getListOfChanges(preparedInfo, worker);

		printInfo("Detected container : " + preparedInfo.toString());
		if (!configuration.acknowledger.getAcknowledgeFromUser("Is the server container correct?")) {
			throw new ProcessorException("Wrong server container detection, the process has been canceled");
		}

		printListOfFiles(changedFiles);

		if (!dryRun) {
			if (!configuration.acknowledger.getAcknowledgeFromUser("Do you agree the changes?")) {
				throw new ProcessorException("The process has been canceled");
			}

			printExtra("Starting save files");
			for (Iterator iterator = changedFiles.iterator(); iterator.hasNext();) {
				ChangedFile file = (ChangedFile) iterator.next();
				File destination = file.getDestinationFile();

				String name = FilenameUtils.normalize(destination.getAbsolutePath());

				// Each destination is backed up just before it is overwritten, so an exception
				// part-way leaves earlier files replaced and later ones untouched.
				// makeBackupFileCopy returns null only when the destination is not yet a file,
				// that is, when the modifier creates it new.
				if (!disableBackup) {
					printExtra("Making backup for:\t" + name);
					File backup = makeBackupFileCopy(destination);
					if (backup == null) {
						printInfo("Can't make backup for file:\t" + name);
					} else {
						printInfo("Backup version saved:\t" + name + " -> "
								+ FilenameUtils.normalize(backup.getAbsolutePath()));
					}
				} else {
					printInfo("Backup is turned off!");
				}

				try {
					// The two-argument FileUtils.writeStringToFile writes with the platform
					// default encoding.
					FileUtils.writeStringToFile(destination, file.getTextAsString());
					printInfo("Saved new file:\t" + name);
					// An executable flag that cannot be applied only prints a warning; the loop
					// goes on with the next file.
					if (file.isExecutable()) {
						if (!makeFileExecutable(destination)) {
							printWarningInfo("Can't make the file '"
									+ name
									+ "' as an executable one, "
									+ "please make it manually, may be the process just doesn't have enough rights.");
						}
					}
				} catch (IOException ioex) {
					throw new ProcessorException("Can't override file " + name, ioex);
				}

			}

			// Bootstrap generation runs only after all files are saved, and only for WAS
			// containers.
			if (containerInfo.getType() == ServerType.WAS) {
				processJRebelBootstrapGeneration(containerInfo);
			} else {
				printExtra("The server is not WAS so that bootstrap classes processing ignored");
			}
		}
	}

	/**
	 * Servers set up through a generated launcher script (WebLogic domains too) are rolled back by
	 * deleting the generated files. The others are restored from a matching backup. Each delete or
	 * restore needs the user's confirmation unless this is a dry run.
	 */
	private void doRollback(ContainerInfo containerInfo, AbstractModifier worker, boolean dryRun) throws IOException {
		printInfo("Preparing to do rollback");

		containerInfo = checkAndPrepareDomains(containerInfo);

		// The modifier computes its change list again; rollback uses only the destination paths
		// from it to know which files to delete or restore.
		changedFiles = getListOfChanges(containerInfo, worker);

		printInfo("");

		// check type
		if (worker instanceof ScriptBasedModifier) { // delete instead of restore

			if (dryRun) {
				printInfo("Generated files wold be deleted");
				printInfo("-----------------------------");

				for (Iterator iterator = changedFiles.iterator(); iterator.hasNext();) {
					ChangedFile file = (ChangedFile) iterator.next();
					File destination = file.getDestinationFile();
					// Destinations that do not exist are skipped, so a second dry run after a real
					// rollback lists nothing.
					if (destination.isFile()) {
						String name = StringUtils.shortStr(MAX_PATHLEN,
								FilenameUtils.normalize(destination.getAbsolutePath()));
						printInfo("File " + name + " would be deleted");
					}
				}

			} else {

				printInfo("Deleting generated files");
				printInfo("-----------------------------");
				for (Iterator iterator = changedFiles.iterator(); iterator.hasNext();) {
					ChangedFile file = (ChangedFile) iterator.next();
					File destination = file.getDestinationFile();
					if (destination.isFile()) {
						String name = StringUtils.shortStr(MAX_PATHLEN,
								FilenameUtils.normalize(destination.getAbsolutePath()));
						if (configuration.acknowledger.getAcknowledgeFromUser("Remove file " + name + "?")) {
							printInfo("Deleting file " + name + " ");
							if (!destination.delete()) {
								throw new IOException("Can't delete file " + name);
							}
						}
						// Backups are removed even when the user declines to delete the generated
						// file itself.
						deleteAllBackupFiles(destination);
					}
				}

			}

		} else {
			printInfo(dryRun ? "Information about possible restoration" : "Restoring original files from backup copies");

			for (Iterator iterator = changedFiles.iterator(); iterator.hasNext();) {
				ChangedFile file = (ChangedFile) iterator.next();
				File destination = file.getDestinationFile();

				String name = StringUtils.shortStr(MAX_PATHLEN, FilenameUtils.normalize(destination.getAbsolutePath()));

				// Files without any backup are reported and skipped, since there is nothing to
				// restore them from.
				File backupCopy = findLastBackupCopy(destination);

				if (backupCopy == null) {
					printInfo("Can't find any backup file for " + name);
					continue;
				}

				String backupName = StringUtils.shortStr(MAX_PATHLEN,
						FilenameUtils.normalize(backupCopy.getAbsolutePath()));

				if (dryRun) {
					printInfo("File " + name + " would be restored fro " + backupName);
				} else {
					if (configuration.acknowledger.getAcknowledgeFromUser("Restore " + destination.getName() + " from "
							+ backupName + "?")) {

						printExtra("Deleting " + name);
						// The current file is removed before the rename because File.renameTo
						// behaviour with an existing target depends on the platform; a missing
						// current file is not an error.
						if (destination.isFile() && !destination.delete()) {
							throw new IOException("Can't delete the current file " + name);
						}

						printExtra("Restoring backup copy " + backupName);
						if (!backupCopy.renameTo(destination)) {
							throw new IOException("Can't rename " + backupName + " to " + name);
						}
						printInfo("Restored " + name + " from " + backupName);
						// After a restore, the other .jr.bak copies for that file are removed, so
						// a later rollback finds no backup for it.
						deleteAllBackupFiles(destination);
					}
				}
			}
		}

	}

	/**
	 * Picks one backup for target among files in its folder named target name, then anything, then
	 * .jr.bak. With none it returns null, and with exactly one it returns that file whatever its
	 * name. With several, a file named exactly <name>.last.jr.bak wins; otherwise names carrying a
	 * dd_MM_yy date, optionally followed by a counter, are scored and the first after an ascending
	 * sort is returned. Names matching neither pattern are ignored.
	 */
	private File findLastBackupCopy(File target) {
		String name = target.getName();
		String lastName = name + ".last.jr.bak";

		Collection backups = FileUtils.listFiles(target.getParentFile(), new WildcardFileFilter(name + "*.jr.bak"),
				FileFilterUtils.falseFileFilter());

		File result = null;

		File last = null;

		if (backups.isEmpty()) {
			result = null;
		} else if (backups.size() == 1) {
			result = (File) backups.iterator().next();
		} else {
			List points = new ArrayList();

			Pattern p1 = Pattern.compile("^.*\\.(\\d\\d)_(\\d\\d)_(\\d\\d)\\.jr.bak$", Pattern.CASE_INSENSITIVE); // dd_mm_yy
			Pattern p2 = Pattern.compile("^.*\\.(\\d\\d)_(\\d\\d)_(\\d\\d)\\.(\\d+)\\.jr.bak$",
					Pattern.CASE_INSENSITIVE); // dd_mm_yy.n

			for (Iterator iterator = backups.iterator(); iterator.hasNext();) {
				File file = (File) iterator.next();
				String fileName = file.getName();
				if (lastName.equals(fileName)) {
					last = file;
					continue;
				}
				Matcher m = p1.matcher(fileName);

				Matcher m2 = p2.matcher(fileName);

				long score = -1;
				if (m.find()) {
					long day = Long.parseLong(fileName.substring(m.start(1), m.end(1)));
					long month = Long.parseLong(fileName.substring(m.start(2), m.end(2)));
					long year = Long.parseLong(fileName.substring(m.start(3), m.end(3)));
					// Packs the date into one number with the year highest, then month, then day,
					// leaving the low 16 bits for a counter. Two-digit fields stay below 256, so
					// the fields never overlap. For day 5, month 3, year 24:
					// (24<<32)|(3<<24)|(5<<16) = 103079215104 + 50331648 + 327680 = 103129874432.
					long dateKey = (day << 16) | (month << 24) | (year << 32);
					score = dateKey;
				} else if (m2.find()) {
					long day = Long.parseLong(fileName.substring(m2.start(1), m2.end(1)));
					long month = Long.parseLong(fileName.substring(m2.start(2), m2.end(2)));
					long year = Long.parseLong(fileName.substring(m2.start(3), m2.end(3)));
					long dateKey = (day << 16) | (month << 24) | (year << 32);
					long counter = Long.parseLong(fileName.substring(m2.start(4), m2.end(4)));
					// The counter from a name such as server.xml.<date>.2.jr.bak is OR-ed into the
					// low bits, so copies from the same day are ordered by it; with the date above
					// the score is 103129874434. Counters from makeBackupFileCopy stay below 10000
					// and fit in those 16 bits.
					score = counter | dateKey;
				} else {
					continue;
				}

				if (score >= 0) {
					points.add(new ScoredBackupFile(score, file));
				}

			}

			// ScoredBackupFile sorts ascending by score, and the element at index 0 is taken.
			Collections.sort(points);

			if (!points.isEmpty()) {
				result = ((ScoredBackupFile) points.get(0)).getFile();
			}
		}

		// The fixed .last.jr.bak copy overrides any choice by date.
		if (last != null) {
			result = last;
		}

		return result;
	}

	/**
	 * Returns the domain folders to process. For domain-based servers this is either the folders
	 * whose names equal the -d names exactly or, with -all, every detected folder; otherwise it is
	 * an empty set. Named domains take precedence over -all, and with neither set the result is
	 * empty. A name with no matching folder, or a server with no domain folders, throws. Duplicate
	 * names collapse in the HashSet, and its order is not the order of the names.
	 */
	private Collection getDomainsForProcessing(ContainerInfo info, ProcessorBuilder config) {
		Set result;

		if (info.getType().isDomainBased()) {
			result = new HashSet();
			File[] domains = info.getDomainFolders();
			if (domains == null) {
				throw new ProcessorException("Can't find any domain for the server, "
						+ "may be the root is wrong or the configuration is not supported.");
			}

			if (domains.length == 0) {
				throw new ProcessorException("Can't find any domain for the server, "
						+ "may be the root is wrong or the configuration is not supported.");
			}

			if (config.isDomainNamesDefined()) {
				for (String name : config.domainNames) {
					File match = null;
					for (File domain : domains) {
						if (domain.getName().equals(name)) {
							match = domain;
							break;
						}
					}

					printExtra("Detected domain for name '"
							+ name
							+ "' -> "
							+ (match == null ? "Not Found!" : FilenameUtils.normalize(match.getAbsolutePath())));

					if (match == null) {
						throw new ProcessorException("Can't find domain folder for name '" + name + "'");
					}

					result.add(match);
				}
			} else if (config.processAllDomains) {
				result.addAll(Arrays.asList(domains));
			}
		} else {
			result = Collections.emptySet();
		}

		return result;
	}

	/**
	 * Resolves bin/java, or bin/java.exe on Windows, under the given Java home, and throws unless
	 * both the folder and the executable exist.
	 */
	private File getJavaExecutable(String javaHome) {

		File javaHomeDir = new File(javaHome);
		if (!javaHomeDir.isDirectory()) {
			throw new ProcessorException("Can't find java home folder " + FilenameUtils.normalize(javaHome));
		}
		EnvironmentUtil.isWindows();
		File java = new File(javaHomeDir, EnvironmentUtil.isWindows() ? "bin/java.exe" : "bin/java");
		if (!java.isFile()) {
			throw new ProcessorException("Can't find " + FilenameUtils.normalize(java.getAbsolutePath()));
		}
		return java;
	}

	/**
	 * Asks the modifier for the files it would write, passing the JRebel jar, the JVM properties
	 * and the Java home from the builder. The remote flag sets rebel.remoting_plugin=true first,
	 * so a property of the same name added through addJVMProperty replaces it. An IOException, or
	 * a null or empty result, becomes a ProcessorException, so callers always get a non-empty
	 * list.
	 */
	private List getListOfChanges(ContainerInfo containerInfo, AbstractModifier worker) {
		ServerDSLContext serverDSLContext = ServerDSLContextFactory.getInstance().make(containerInfo.getRoot());
		List result;
		try {
			Properties jvmProperties = new Properties();
			if (configuration.remote) {
				jvmProperties.setProperty("rebel.remoting_plugin", "true");
			}
			for (Iterator keys = configuration.jvmProperties.keySet().iterator(); keys.hasNext();) {
				String key = (String) keys.next();
				String value = (String) configuration.jvmProperties.get(key);
				jvmProperties.setProperty(key, value);
			}
			result = worker.process(serverDSLContext, containerInfo, configuration.jrebelPath, jvmProperties,
					configuration.javaHome);
		} catch (IOException ioex) {
			throw new ProcessorException("Can't prepare for usage with jrebel for an exception ["
					+ ioex.getMessage() + "]", ioex);
		}

		if (result == null || result.isEmpty()) {
			throw new ProcessorException(
					"Impossible to prepare for usage with jrebel. "
							+ "The Application couldn't find configuration files, may be there were some changes in configuration.");
		}

		return result;
	}

	/**
	 * Backs up and copies the contents; returns null when the destination is not an existing file.
	 */
	private static File makeBackupFileCopy(File destination) {
		return makeBackupFileCopy(destination, true);
	}

	/**
	 * Picks a free backup name beside destination: first <name>.<dd_MM_yy>.jr.bak, then the
	 * numbered <name>.<date>.1.jr.bak up to .9999, and finally a fixed name when all of those are
	 * taken. With safe set the contents are copied and a copy failure throws; without it only the
	 * chosen File is returned. A second backup on the same day gets counter 1.
	 */
	private static File makeBackupFileCopy(File destination, boolean safe) {
		File result = null;
		if (destination.isFile()) {
			SimpleDateFormat format = new SimpleDateFormat("dd_MM_yy");

			String formatted = format.format(new Date());

			String baseName = destination.getName() + "." + formatted;

			result = new File(destination.getParentFile(), baseName + ".jr.bak");

			if (result.exists()) { // try to find another name
				int counter = 1;
				int counterLim = 10000;
				// result is set to null after each taken name, so leaving the loop without a free
				// name can be detected below.
				while (counter < counterLim) {
					result = new File(destination.getParentFile(), baseName + "." + counter + ".jr.bak");
					if (!result.exists()) {
						break;
					}
					counter++;
					result = null;
				}
				if (result == null) { // all numbered names are taken
					result = new File(destination.getParentFile(), baseName + "..last.jr.bak");
				}
			}

			if (safe) {
				try {
					FileUtils.copyFile(destination, result);
				} catch (IOException ioex) {
					throw new ProcessorException("Can't backup file " + FilenameUtils.normalize(destination.getAbsolutePath())
							+ " as " + FilenameUtils.normalize(result.getAbsolutePath()));
				}
			}
		}
		return result;
	}

	/**
	 * On macOS and Linux, runs chmod +x on the file and returns false when the command exits
	 * nonzero, throws, or the pause after it is interrupted; on other systems it does nothing and
	 * returns true. The command goes to exec as an array, so the path needs no quoting. Both
	 * process streams are handed to InputStreamConsumer instances whose collected text is printed
	 * after the exit.
	 */
	private boolean makeFileExecutable(File file) {
		String name = FilenameUtils.normalize(file.getAbsolutePath());

		boolean result = true;

		if (EnvironmentUtil.isMac() || EnvironmentUtil.isLinux()) {
			Process p;
			try {
				String[] command = { "chmod", "+x", name };
				String str = "";
				for (int i = 0; i < command.length; i++) {
					String s = command[i];
					// A reference comparison finds the path element of the array; its spaces are
					// escaped only in the logged text.
					if (name == s) {
						str += name.replace(" ", "\\ ");
					} else {
						str += " " + s;
					}
				}
				printInfo("Executing the command: " + str);
				p = Runtime.getRuntime().exec(command);
				InputStreamConsumer out = new InputStreamConsumer(p.getInputStream());
				out.startProcessing();
				InputStreamConsumer err = new InputStreamConsumer(p.getErrorStream());
				err.startProcessing();
				int pResult = p.waitFor();

				try {
					// Pauses briefly after the exit before the collected output is read; an
					// interrupt here makes the method return false.
					Thread.sleep(100);
				} catch (InterruptedException iex) {
					return false;
				}

				printInfo(out.getOutputAsString());

				if (pResult != 0) {
					printError(err.getOutputAsString());
					printError("Process has returned " + pResult);
					result = false;
				}

			} catch (Exception ex) {
				printError("Exception during command execution : " + ex.getMessage());
				result = false;
			}
		}

		return result;
	}

	/**
	 * Error lines go only to the err stream set on the builder; with none set they are dropped.
	 */
	private void printError(String s) {
		if (configuration.errStream != null) {
			configuration.errStream.println("[ERROR] " + s);
		}
	}

	/**
	 * Verbose-only messages get a [*] prefix and go through printInfo, so they also need an out
	 * stream.
	 */
	private void printExtra(String s) {
		if (configuration.verbose && s != null) {
			printInfo("[*] " + s);
		}
	}

	/**
	 * Output is silently dropped when no out stream was set on the builder.
	 */
	private void printInfo(String s) {
		if (configuration.outStream != null) {
			configuration.outStream.println(s);
		}
	}

	/**
	 * Numbers the destinations from 1 in the order of the change list.
	 */
	private void printListOfFiles(List changes) {
		printInfo("");
		printInfo(" List of new files or modified files");
		printInfo("----------------------------------------");
		int number = 1;
		for (Iterator iterator = changes.iterator(); iterator.hasNext();) {
			ChangedFile file = (ChangedFile) iterator.next();
			printInfo(number + ":\t" + FilenameUtils.normalize(file.getDestinationFile().getAbsolutePath()));
			number++;
		}
		printInfo("----------------------------------------");
	}

	/**
	 * Prints the container and, for domain-based servers, its domain folders as a text tree: every
	 * folder but the last gets a +-- branch and the last gets \--, with a | spacer line between
	 * entries. Verbose mode appends each folder path. A null info prints nothing.
	 */
	private void printServerTree(ContainerInfo info) {
		if (info != null) {
			printInfo("-----------------------------------------------------");
			printInfo("");
			printInfo(info.toString());

			if (info.getType().isDomainBased()) {
				printInfo("  |");
				File[] domains = info.getDomainFolders();
				if (domains == null) {
					printInfo("  \\--DOMAINS OR THEIR FOLDER NOT FOUND");
				} else {
					if (domains.length == 0) {
						printInfo("  \\--CAN'T FIND ANY DOMAIN");
					}
					boolean needEmptyLine = false;
					for (int i = 0; i < domains.length - 1; i++) { // n - 1 domains
						File f = domains[i];
						if (needEmptyLine) {
							printInfo("  |");
						} else {
							needEmptyLine = true;
						}
						printInfo("  +--" + f.getName()
								+ (configuration.verbose ? " ["
										+ FilenameUtils.normalize(f.getAbsolutePath()) + "]" : ""));
					}
					// n-domain
					File f = domains[domains.length - 1];
					if (needEmptyLine) {
						printInfo("  |");
					}
					printInfo("  \\--" + f.getName()
							+ (configuration.verbose ? " [" + FilenameUtils.normalize(f.getAbsolutePath()) + "]" : ""));
				}

			}

			printInfo("");
			printInfo("-----------------------------------------------------");
		}
	}

	/**
	 * Frames the message in a banner; like printInfo, it prints nothing without an out stream.
	 */
	private void printWarningInfo(String info) {
		if (configuration.outStream != null) {
			configuration.outStream.println("===================================================================");
			configuration.outStream.println("         WARNING!!! WARNING!!! WARNING!!! WARNING!!! ");
			configuration.outStream.println("-------------------------------------------------------------------");
			configuration.outStream.println(info);
			configuration.outStream.println("===================================================================");
		}
	}

	/**
	 * This method runs external process and launches it.
	 * 
	 * Throws RuntimeException after errors
	 * 
	 * @throws IOException
	 */
	private void processJRebelBootstrapGeneration(ContainerInfo containerInfo) throws IOException {
		File jrebel = configuration.jrebelPath;

		printWarningInfo("You use server container which desired bootstrap classes to work with JRebel.");
		// Declining skips bootstrap generation without an error, and the files already written
		// stay in place.
		if (configuration.acknowledger.getAcknowledgeFromUser("Do you agree to prepare bootstrap classes?")) {

			File java = null;

			// Without a configured Java home, each java.home value recorded for the container is
			// offered in turn, and every accepted one replaces the previous choice: with homes A
			// and B both accepted, B is used. A declined home keeps the earlier choice. If none is
			// accepted, the Java running this tool is offered instead. An accepted home without a
			// java executable throws.
			if (configuration.javaHome == null) {
				List javaHomes = containerInfo.getExtraProperty("java.home");

				for (Iterator iterator = javaHomes.iterator(); iterator.hasNext();) {
					String javaHome = (String) iterator.next();
					java = configuration.acknowledger.getAcknowledgeFromUser("Do you agree to use the JAVA_HOME: "
							+ FilenameUtils.normalize(javaHome) + "?") ? getJavaExecutable(javaHome) : java;
				}

				if (java == null
						&& configuration.acknowledger.getAcknowledgeFromUser("Does your server container "
								+ "use the current Java distributive?")) {
					String jh = System.getProperty("java.home");
					java = getJavaExecutable(jh);
				}

			} else {
				java = getJavaExecutable(configuration.javaHome);
			}

			if (java == null) {
				throw new ProcessorException(
						"No Java distributive selected, bootstrap classes preparation has been canceled");
			}

			String agentJarArg = StringUtils.prepareStringForCLI(FilenameUtils.normalize(jrebel.getAbsolutePath()));
			// This quoted command text is only printed in verbose mode.
			String command = StringUtils.prepareStringForCLI(FilenameUtils.normalize(java.getAbsolutePath()))
					+ " -jar " + agentJarArg;

			printExtra("Starting external process: " + command);

			// Runs "<java> -jar <jrebel.jar>" with each argument passed separately. A nonzero exit
			// only produces a warning and does not fail the run.
			Process p = Runtime.getRuntime().exec(
					new String[] { FilenameUtils.normalize(java.getAbsolutePath()), "-jar",
							FilenameUtils.normalize(jrebel.getAbsolutePath()) });
			InputStreamConsumer out = new InputStreamConsumer(p.getInputStream());
			out.startProcessing();
			InputStreamConsumer err = new InputStreamConsumer(p.getErrorStream());
			err.startProcessing();

			try {
				int pResult = p.waitFor();

				if (pResult != 0) {
					printWarningInfo("Could not generate jrebel bootstrap for an error [" + pResult + "]");
				} else {
					printInfo("JRebel bootstrap has been generated successfuly");
				}
			} catch (InterruptedException iex) {
				// An interrupt while waiting for the process aborts the run.
				throw new ProcessorException("Process has been interrupted");

			}
		}
	}

	/**
	 * Call only after process has built the change list; before that the field is null and
	 * Collections.unmodifiableList throws NullPointerException. The view follows the live list.
	 */
	public List getChangeList() {
		return Collections.unmodifiableList(changedFiles);
	}

	public ContainerInfo getLastContainerInfo() {
		return lastContainerInfo;
	}

	/**
	 * Each call detects the container again from the root and starts by clearing the last result.
	 * Failures surface as ProcessorException, or as a RuntimeException wrapping an IOException
	 * from the modify or rollback step.
	 */
	public void process() {

		lastContainerInfo = null;

		printExtra("Start processing");

		checkData();

		RuleSolver rs = new RuleSolver(configuration.root);

		if (rs.solve() == false) {
			throw new ProcessorException("Can't figure out the server type and its version, "
					+ "may be the root path is wrong?");
		}

		List containers = rs.getContainerInfo();

		// Zero detected containers and several detected containers both stop the run; only a
		// single detection goes ahead.
		if (containers.size() != 1) {
			throw new ProcessorException("Multivariant container recognition detected! Contact developer please! (" + containers
					+ ")");
		}

		lastContainerInfo = (ContainerInfo) containers.get(0);

		AbstractModifier worker = ModifierFactory.getInstance().make(lastContainerInfo);

		// A null worker from the factory means no modifier supports this type and version.
		if (worker == null) {
			throw new ProcessorException("Detected unsupported server type or server version ["
					+ lastContainerInfo.toString() + "]");
		}

		try {
			if (configuration.rollback) {
				doRollback(lastContainerInfo, worker, configuration.dryRun);
			} else {
				doModify(lastContainerInfo, worker, configuration.dryRun, configuration.disableBackup);
			}
		} catch (IOException e) {
			throw new RuntimeException("Detected IO exception", e);
		}

		printExtra("Processing has been completed");
	}

	/**
	 * Collects the settings for one Processor. Each mutator and create checks the lock first, and
	 * create sets it, so a builder produces only one processor and is frozen afterwards.
	 */
	public static class ProcessorBuilder {

		UserAcknowledger acknowledger;

		boolean disableBackup;

		String[] domainNames;

		boolean dryRun;

		File jrebelPath;

		private boolean locked;

		boolean processAllDomains;

		boolean remote;

		boolean rollback;

		File root;

		boolean verbose;

		PrintStream outStream = null;
		PrintStream errStream = null;

		String javaHome = null;

		/**
		 * JVM properties passed on to the modifier; a later value for the same name replaces the
		 * earlier one.
		 */
		Map jvmProperties = new HashMap();

		ProcessorBuilder() {
		}

		private void assertNotLocked() {
			if (locked) {
				throw new IllegalStateException("An Attempt to use a closed builder");
			}
		}

		public ProcessorBuilder addJVMProperty(String name, String value) {
			assertNotLocked();
			if (name == null) {
				throw new NullPointerException("Name is null");
			}

			if (value == null) {
				throw new NullPointerException("Value is null");
			}

			this.jvmProperties.put(name, value);

			return this;
		}

		public ProcessorBuilder allDomains() {
			assertNotLocked();
			processAllDomains = true;
			return this;
		}

		public Processor create() {
			assertNotLocked();
			locked = true; // one time only
			return new Processor(this);
		}

		public ProcessorBuilder disableBackup() {
			assertNotLocked();
			disableBackup = true;
			return this;
		}

		public ProcessorBuilder dryRun() {
			assertNotLocked();
			dryRun = true;
			return this;
		}

		/**
		 * True only when a jrebel path is set and names an existing file; setJRebelPath already
		 * refuses anything else.
		 */
		public boolean isAgentValid() {
			return jrebelPath != null && jrebelPath.isFile();
		}

		public boolean isDomainNamesDefined() {
			return domainNames != null && domainNames.length > 0;
		}

		public boolean isRollbackMode() {
			return rollback;
		}

		public ProcessorBuilder remote() {
			assertNotLocked();
			remote = true;
			return this;
		}

		public ProcessorBuilder rollback() {
			assertNotLocked();
			rollback = true;
			return this;
		}

		public ProcessorBuilder setAcknowledger(UserAcknowledger acknowledger) {
			assertNotLocked();
			this.acknowledger = acknowledger;
			return this;
		}

		/**
		 * Stores a copy of the names, so later changes to the caller's array have no effect.
		 */
		public ProcessorBuilder setDomains(String... domainNames) {
			assertNotLocked();
			Assertion.notNulls(new Object[] { domainNames });
			this.domainNames = domainNames.clone();
			return this;
		}

		public ProcessorBuilder setErr(PrintStream out) {
			assertNotLocked();
			Assertion.notNull(out);
			this.errStream = out;
			return this;
		}

		/**
		 * A path that is not an existing file is reported as a commons-cli ParseException rather
		 * than stored.
		 */
		public ProcessorBuilder setJRebelPath(File path) throws ParseException {
			assertNotLocked();
			Assertion.notNull(path);
			if (!path.isFile()) {
				throw new ParseException("Can't find the jrebel.jar for the path ["
						+ FilenameUtils.normalize(path.getAbsolutePath()) + "]");
			}
			this.jrebelPath = path;
			return this;
		}

		/**
		 * No check here; getJavaExecutable checks the home when bootstrap generation runs.
		 */
		public ProcessorBuilder setJavaHome(String jhPath) {
			assertNotLocked();
			this.javaHome = jhPath;
			return this;
		}

		public ProcessorBuilder setOut(PrintStream out) {
			assertNotLocked();
			Assertion.notNull(out);
			this.outStream = out;
			return this;
		}

		/**
		 * A path that is not an existing directory is reported as a ParseException rather than
		 * stored.
		 */
		public ProcessorBuilder setRoot(File root) throws ParseException {
			assertNotLocked();
			Assertion.notNull(root);
			if (!root.isDirectory()) {
				throw new ParseException("Can't find the root folder [" + root.getAbsolutePath() + "]");
			}
			this.root = root;
			return this;
		}

		public ProcessorBuilder verbose() {
			assertNotLocked();
			verbose = true;
			return this;
		}
	}

	/**
	 * Pairs a backup file with its date-based score. Its natural order is ascending by score, and
	 * Collections.sort reaches the typed compareTo through the raw Comparable overload.
	 */
	static final class ScoredBackupFile implements Comparable {
		private final long score;
		private final File file;

		public ScoredBackupFile(long score, File file) {
			this.score = score;
			this.file = file;
		}

		public final int compareTo(ScoredBackupFile o) {
			return score < o.score ? -1 : score == o.score ? 0 : 1;
		}

		@Override
		public final int compareTo(Object o) {
			return compareTo((ScoredBackupFile) o);
		}

		public final File getFile() {
			return file;
		}

		public final long getScore() {
			return score;
		}
	}
}
