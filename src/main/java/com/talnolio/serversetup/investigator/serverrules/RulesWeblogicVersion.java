package com.talnolio.serversetup.investigator.serverrules;

import com.talnolio.serversetup.investigator.dsl.ContainerInfo;
import com.talnolio.serversetup.investigator.dsl.OperatingSystem;
import com.talnolio.serversetup.investigator.dsl.ServerDSLContext;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.ServerType;
import com.talnolio.serversetup.investigator.dsl.ServerVersion;
import com.talnolio.serversetup.investigator.dsl.impl.ServerDSLContextFactory;

import java.io.File;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RulesWeblogicVersion extends ServerRuleSet{

	/**
	 * Turns each domain element with a location attribute into a folder passed through
	 * checkFolderAndChangeIfNeed. Any exception, such as a missing file or bad XML, yields null
	 * instead of a partial array.
	 */
	private File[] processDomainRegistry(){
		File[] result = null;
		try {
			Document doc = parseStringAsXMLDocument(
					getContext().reset().openTextFile("domain-registry.xml").getOpenedTextFileAsString()
					);
			XPath xpath = XPathFactory.newInstance().newXPath();
			Node rootNode = doc.getDocumentElement();
	        NodeList domainNodeList = (NodeList)(xpath.evaluate("//domain[@location]", rootNode, XPathConstants.NODESET));
	        result = new File[domainNodeList.getLength()];
	        for(int i = 0; i < domainNodeList.getLength(); ++i) {
	            Element e = (Element)domainNodeList.item(i);
	            String location = e.getAttribute("location");
	            result[i] = checkFolderAndChangeIfNeed(new File(location));
	        }
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	private void processForServerFolder(File folder){
		// A separate context is made because folder can differ from the root of getContext().
		ServerDSLContext context = ServerDSLContextFactory.getInstance().make(
				folder);
		String implementationVersion = context.gotoFolder("wlserver*", "server", "lib").
				openArchiveEntry("weblogic.jar!META-INF/MANIFEST.MF")
				.findManifestProperty("Implementation-Version")
				.getStringPartAfterChar(':');
		// The registry is read by processDomainRegistry through getContext(), the rule set's own
		// context, not through the context made here for folder.
		containerInfo = new ContainerInfo(context.getRoot(), ServerType.WEBLOGIC,
				new ServerVersion(implementationVersion), processDomainRegistry());
	}

	@Override
	public void checkServerType(ServerDSLContext context) {
		if (fileExists(context, "wlserver*", "server", "lib", "weblogic.jar"))
			containerInfo = new ContainerInfo(context.getRoot(), ServerType.WEBLOGIC, new ServerVersion(), new File[0]);
	}

	/**
	 * Returns false only for operating systems other than Linux, macOS and Windows. Otherwise it
	 * ends with true.
	 */
	public boolean rule_WebLogicVersion_DomainRoot(){
		String domainHome;
		OperatingSystem os = getContext().getOS();
		switch(os) {
			case LINUX:
			case MAC_OS:
				// The Unix script is searched for a line such as domain_home=... and the Windows
				// script for set domain_home=.... The text after the first = is trimmed, and
				// removeQuotes below strips the quotes.
				domainHome = getContext().openTextFile("startWebLogic.sh").
								findStringForPattern(Pattern.compile("^\\s*domain_home\\s*=.*", Pattern.CASE_INSENSITIVE)).
								getStringPartAfterChar('=').trim();
				break;
			case WINDOWS:
				domainHome = getContext().openTextFile("startWebLogic.cmd").
						findStringForPattern(Pattern.compile("^\\s*set\\s*domain_home\\s*=.*", Pattern.CASE_INSENSITIVE)).
						getStringPartAfterChar('=').trim();
				break;
			default:
				return false;
		}
		// The resolved folder goes to processForServerFolder, which expects wlserver* beneath it.
		File serverRoot = checkFolderAndChangeIfNeed(new File(removeQuotes(domainHome)));
		processForServerFolder(serverRoot);
		// Appends the starting folder when the registry list lacks it. Two registry folders
		// without the root become three, with the root last. A null registry list becomes the root
		// alone.
		if (containerInfo.getDomainFolders() != null){
			boolean found = false;
			for(File folder : containerInfo.getDomainFolders()){
				if (getContext().getRoot().equals(folder)){
					found = true;
					break;
				}
			}
			if (!found){
				File[] registryFolders = containerInfo.getDomainFolders();
				File[] withRoot = new File[registryFolders.length+1];
				System.arraycopy(registryFolders, 0, withRoot, 0, registryFolders.length);
				withRoot[registryFolders.length] = getContext().getRoot();
				containerInfo = new ContainerInfo(containerInfo.getRoot(), containerInfo.getType(),
						containerInfo.getVersion(), withRoot);
			}
		}
		else{
			containerInfo = new ContainerInfo(containerInfo.getRoot(), containerInfo.getType(),
					containerInfo.getVersion(), new File[]{getContext().getRoot()});
		}
		return true;
	}

	public void rule_WeblogicVersion_ServerRoot(){
		processForServerFolder(getContext().getRoot());
	}
}
