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
     * Shared by all instances, with the JVM cache rooted at the system temp directory.
     */
    static final JVMCache cache = JVMCache.getInstance(getTempDir());

    /**
     * Empty when the JAVA_HOME variable is not set.
     */
    private Maybe detectEnvJavaHome(Domain d) {
        return Maybe.nullable(System.getenv("JAVA_HOME")).map(StringToJavaHome);
    }

    private Maybe detectJBossJavaHome(Domain d) {
        String ext = EnvironmentUtil.isWindows() ? ".bat" : ".sh";

        // Uses the standalone script when bin/standalone with this OS's extension exists,
        // otherwise the run script.
        String runScript = new File(d.containerInfo.getRoot(), "bin/standalone" + ext).exists() ? "standalone" : "run";
        return new JBossVariables(d.containerInfo.getRoot(), runScript, getTempDir(), Collections.<String, String>emptyMap()).getJavaHome().map(StringToJavaHome);
    }

    private Maybe detectTomcatJavaHome(Domain d) {
        return new CatalinaJavaHomeResolver(d.containerInfo.getRoot(), getTempDir(), Collections.<String, String>emptyMap()).getJavaHome().map(StringToJavaHome);
    }

    private Maybe detectWASJavaHome(Domain d) {
        // When server.xml gives no Java home, the java folder under the server root is used, so
        // this result is never empty.
        String fromXml = (String) WASVariables.fromServerXmlPath(new File(d.location, "server.xml")).getJavaHome().getOrElse(new File(d.containerInfo.getRoot(), "java").getAbsolutePath());
        return Maybe.some(cache.getJavaHomeJVM(fromXml));
    }

    private Maybe detectWebLogicJavaHome(Domain d) {
        return new WLSVariables(Maybe.<String>none(), d.location, getTempDir()).getJavaHome().map(new Function1<String, JavaVM>() {
            @Override
            public JavaVM apply(String p1) {
                return cache.getJavaHomeJVM(p1);
            }
        });
    }

    /**
     * Server types without their own detector fall back to the JAVA_HOME environment variable.
     */
    private Maybe getJavaHomeFor(Domain d) {
        switch (d.containerInfo.getType()) {
            case TOMCAT:
                return detectTomcatJavaHome(d);
            case WAS:
                return detectWASJavaHome(d);
            case WEBLOGIC:
                return detectWebLogicJavaHome(d);
            case JBOSS:
                return detectJBossJavaHome(d);
        }
        return detectEnvJavaHome(d);
    }

    /**
     * Shared conversion from a Java home path to a JVM through the cache.
     */
    private static final Function1 StringToJavaHome = new Function1<String, JavaVM>() {

        @Override
        public JavaVM apply(String p1) {
            return cache.getJavaHomeJVM(p1);
        }
    };

    private static File getTempDir() {
        String tmpDirProperty = System.getProperty("java.io.tmpdir");
        return new File(tmpDirProperty);
    }

    /**
     * Overwrites any Java home detected earlier for this domain.
     */
    public void detectJavaHome(Domain d) {
        d.detectedJavaHome = getJavaHomeFor(d);
    }

    /**
     * The java home the user gave takes precedence over the detected one.
     */
    public void selectJavaHome(Domain d, String javaHome) {
        d.selectedJavaHome = Maybe.some(cache.getJavaHomeJVM(javaHome));
    }

    /**
     * Looks up the JVM behind the plain java command name.
     */
    public JavaVM getFallbackJVM() {
        return cache.getJavaExeJVM("java");
    }
}
