/*
 * Works out which JVM a server domain runs on and stores the result on the domain. The container
 * type picks a resolver that reads that server's own scripts or configuration, and any other type
 * falls back to the JAVA_HOME environment variable. Every path resolves through one shared JVM
 * cache kept in the system temp directory. A java home the user gives is stored apart from the
 * detected one, as selectedJavaHome.
 */
package com.talnolio.serversetup.ide;

import com.talnolio.serversetup.updater.model.Domain;

import java.io.File;
import java.util.Collections;

import org.zeroturnaround.common.Function1;
import org.zeroturnaround.common.Maybe;
import org.zeroturnaround.common.jvm.JVMCache;
import org.zeroturnaround.common.jvm.JavaVM;
import org.zeroturnaround.common.server.jboss.JBossVariables;
import org.zeroturnaround.common.server.tomcat.CatalinaJavaHomeResolver;
import org.zeroturnaround.common.server.weblogic.WLSVariables;
import org.zeroturnaround.common.server.websphere.WASVariables;
import org.zeroturnaround.jrebel.client.common.EnvironmentUtil;

public class JavaHomeDetector {

    /**
     * Shared by every instance and by the static mapping function below.
     */
    static final JVMCache cache = JVMCache.getInstance(getTempDir());

    private Maybe detectEnvJavaHome(Domain domain) {
        // If JAVA_HOME is unset, the result is an empty Maybe rather than a JVM.
        return Maybe.nullable(System.getenv("JAVA_HOME")).map(TO_JAVA_HOME_JVM);
    }

    private Maybe detectJBossJavaHome(Domain domain) {
        String ext = EnvironmentUtil.isWindows() ? ".bat" : ".sh";

        // The JBoss script is "standalone" when bin/standalone.bat or bin/standalone.sh exists
        // under the server root, and "run" otherwise.
        String runScript = new File(domain.containerInfo.getRoot(), "bin/standalone" + ext).exists() ? "standalone" : "run";
        return new JBossVariables(domain.containerInfo.getRoot(), runScript, getTempDir(), Collections.<String, String>emptyMap()).getJavaHome().map(TO_JAVA_HOME_JVM);
    }

    private Maybe detectTomcatJavaHome(Domain domain) {
        return new CatalinaJavaHomeResolver(domain.containerInfo.getRoot(), getTempDir(), Collections.<String, String>emptyMap()).getJavaHome().map(TO_JAVA_HOME_JVM);
    }

    private Maybe detectWASJavaHome(Domain domain) {
        // If server.xml in the domain location gives no java home, this falls back to the "java"
        // directory under the server root, so the result is never empty.
        String fromXml = (String) WASVariables.fromServerXmlPath(new File(domain.location, "server.xml")).getJavaHome().getOrElse(new File(domain.containerInfo.getRoot(), "java").getAbsolutePath());
        return Maybe.some(cache.getJavaHomeJVM(fromXml));
    }

    private Maybe detectWebLogicJavaHome(Domain domain) {
        return new WLSVariables(Maybe.<String>none(), domain.location, getTempDir()).getJavaHome().map(new Function1<String, JavaVM>() {
            @Override
            public JavaVM apply(String javaHome) {
                return cache.getJavaHomeJVM(javaHome);
            }
        });
    }

    private Maybe getJavaHomeFor(Domain domain) {
        // Types with no case here fall through to the environment lookup after the switch.
        switch (domain.containerInfo.getType()) {
            case TOMCAT:
                return detectTomcatJavaHome(domain);
            case WAS:
                return detectWASJavaHome(domain);
            case WEBLOGIC:
                return detectWebLogicJavaHome(domain);
            case JBOSS:
                return detectJBossJavaHome(domain);
        }
        return detectEnvJavaHome(domain);
    }

    /**
     * Turns a resolved java home path into a cached JVM so that the resolvers above can map their
     * results.
     */
    private static final Function1 TO_JAVA_HOME_JVM = new Function1<String, JavaVM>() {

        @Override
        public JavaVM apply(String javaHome) {
            return cache.getJavaHomeJVM(javaHome);
        }
    };

    private static File getTempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    public void detectJavaHome(Domain domain) {
        // This overwrites any earlier detection result but leaves the user's selection as it is.
        domain.detectedJavaHome = getJavaHomeFor(domain);
    }

    /**
     * The java home the user gave takes precedence over the detected one.
     */
    public void selectJavaHome(Domain domain, String javaHome) {
        domain.selectedJavaHome = Maybe.some(cache.getJavaHomeJVM(javaHome));
    }

    public JavaVM getFallbackJVM() {
        // Resolves whatever "java" executable the cache finds by that name, for use when no java
        // home is known.
        return cache.getJavaExeJVM("java");
    }
}
