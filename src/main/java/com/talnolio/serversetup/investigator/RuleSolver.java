/*
 * Finds out which application servers live under a root folder by running a set of server rule
 * sets against it. All rule sets share one DSL context made for the folder, optionally with an
 * operating system fixed ahead of time. solve reports whether any rule set matched and stores the
 * container info of each match. getContainerInfo returns that stored list.
 */
package com.talnolio.serversetup.investigator;

import com.talnolio.serversetup.investigator.dsl.OperatingSystem;
import com.talnolio.serversetup.investigator.dsl.ServerRuleSet;
import com.talnolio.serversetup.investigator.dsl.impl.ServerDSLContextFactory;
import com.talnolio.serversetup.investigator.dsl.impl.ServerDSLContextImpl;
import com.talnolio.serversetup.investigator.serverrules.RulesGlassfishVersion;
import com.talnolio.serversetup.investigator.serverrules.RulesJBossVersion;
import com.talnolio.serversetup.investigator.serverrules.RulesJettyVersion;
import com.talnolio.serversetup.investigator.serverrules.RulesTomcatVersion;
import com.talnolio.serversetup.investigator.serverrules.RulesTomeeVersion;
import com.talnolio.serversetup.investigator.serverrules.RulesWeblogicVersion;
import com.talnolio.serversetup.investigator.serverrules.RulesWebsphereVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RuleSolver {

    private final File rootFolder;
    private final ServerRuleSet[] rules;
    private final OperatingSystem definedOperatingSystem;
    /**
     * Null until solve finishes; volatile so another thread reads the finished list once it is
     * assigned.
     */
    private volatile List containerInfos;

    public RuleSolver(File rootFolder, OperatingSystem definedOperatingSystem, ServerRuleSet... sets) {
        this.rootFolder = rootFolder;
        // A null or empty argument means all seven known server rule sets are checked.
        rules = (sets == null || sets.length == 0) ? getAllServerRuleSets() : sets;
        this.definedOperatingSystem = definedOperatingSystem;
    }

    public RuleSolver(File rootFolder, ServerRuleSet... sets) {
        // A null operating system makes solve leave the context's own operating system setting in
        // place.
        this(rootFolder, null, sets);
    }

    private static ServerRuleSet[] getAllServerRuleSets() {
        return new ServerRuleSet[]{
            new RulesGlassfishVersion(),
            new RulesJBossVersion(),
            new RulesJettyVersion(),
            new RulesTomcatVersion(),
            new RulesTomeeVersion(),
            new RulesWeblogicVersion(),
            new RulesWebsphereVersion()
        };
    }   

    /**
     * This returns null before the first solve, and after that the list from the latest solve.
     */
    public List getContainerInfo() {
        return containerInfos;
    }

    public boolean solve() {
        boolean rez = false;
        List infos = new ArrayList();
        
        ServerDSLContextImpl dsl = (ServerDSLContextImpl) ServerDSLContextFactory.getInstance().make(rootFolder);
        
        if (definedOperatingSystem != null) {
            dsl.setOperatingSystem(definedOperatingSystem);
        }

        // Every rule set is run even after a match, so several servers can be reported, in the
        // order of the rules array.
        for (ServerRuleSet r : rules) {
            // Each rule set must be given the context before check is called on it.
            r.init(dsl);
            boolean found = r.check();
            if (found) {
                infos.add(r.getContainerInfo());
            }
            rez |= found;
        }

        // The list is assigned only after it is complete, so readers never see a partly filled
        // result.
        containerInfos = infos;
        return rez;
    }
}
