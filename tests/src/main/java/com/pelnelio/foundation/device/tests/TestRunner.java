/*
 * Runs the JUnit Jupiter test classes packed in this OSGi bundle, as an Equinox application, and
 * turns the result into an exit code. start runs the "core" area, and UiTestRunner calls runTests
 * with "ui". runTests scans the bundle for *Test classes under the package folder of the area and
 * loads each through the bundle. It runs them in one discovery request on a launcher that has only
 * the Jupiter engine, then prints the failures and a count line.
 */
package com.pelnelio.foundation.device.tests;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/** Runs the core tests inside the framework; exits 0 only when tests ran and none failed. */
public class TestRunner implements IApplication {

    /**
     * The context is unused; the int code from runTests is returned as the application's exit
     * value.
     */
    @Override
    public Object start(IApplicationContext context) throws Exception {
        return runTests("core");
    }

    /** Runs the *Test classes of the package tests.&lt;area&gt; and prints 'N passed, N failed'. */
    public static int runTests(String area) throws Exception {
        Bundle bundle = FrameworkUtil.getBundle(TestRunner.class);
        // For example, area "core" gives "/com/pelnelio/foundation/device/tests/core".
        String path = "/" + TestRunner.class.getPackageName().replace('.', '/') + "/" + area;
        List<Class<?>> classes = new ArrayList<>();
        // With recursion on, subfolders are searched too. findEntries gives null when nothing
        // matches, which is why the loop checks for null before enumerating.
        Enumeration<URL> entries = bundle.findEntries(path, "*Test.class", true);
        while (entries != null && entries.hasMoreElements()) {
            // An entry path "/com/pelnelio/foundation/device/tests/core/GroupsTest.class" loses
            // its leading slash and suffix and becomes
            // "com.pelnelio.foundation.device.tests.core.GroupsTest".
            String name = entries.nextElement().getPath().substring(1).replace(".class", "").replace('/', '.');
            classes.add(bundle.loadClass(name));
        }
        LauncherDiscoveryRequestBuilder request = LauncherDiscoveryRequestBuilder.request();
        classes.forEach(c -> request.selectors(DiscoverySelectors.selectClass(c)));
        // All auto-registration is off, so only what is added here takes part: the Jupiter engine
        // is the one engine, and no listeners or filters are picked up from the classpath.
        Launcher launcher = LauncherFactory.create(LauncherConfig.builder()
                .enableTestEngineAutoRegistration(false).enableLauncherSessionListenerAutoRegistration(false)
                .enableLauncherDiscoveryListenerAutoRegistration(false).enablePostDiscoveryFilterAutoRegistration(false)
                .enableTestExecutionListenerAutoRegistration(false)
                .addTestEngines(new JupiterTestEngine()).build());
        SummaryGeneratingListener listener = new SummaryGeneratingListener();
        LauncherDiscoveryRequest discovery = request.build();
        launcher.execute(discovery, listener);
        TestExecutionSummary summary = listener.getSummary();
        // Each failure's stack trace is cut to 25 lines.
        summary.printFailuresTo(new java.io.PrintWriter(System.out, true), 25);
        // Aborted tests count as failures in both the printed line and the exit code.
        long failed = summary.getTotalFailureCount() + summary.getTestsAbortedCount();
        System.out.println(area + ": " + summary.getTestsSucceededCount() + " passed, " + failed + " failed");
        // An area with no tests found also gives 1. For example, 0 failed with 0 found returns 1,
        // and 12 passed with 0 failed returns 0.
        return failed == 0 && summary.getTestsFoundCount() > 0 ? 0 : 1;
    }

    @Override
    public void stop() {
    }
}
