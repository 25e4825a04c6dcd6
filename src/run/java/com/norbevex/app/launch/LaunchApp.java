package com.norbevex.app.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Command-line entry point: starts the CMS server stand-in on a free port and points the app at it
 * (Const reads -Dcms.url), then runs {@link AppRun} through JUnit so RobolectricTestRunner builds the sandbox.
 */
public final class LaunchApp {
    public static void main(String[] args) throws Exception {
        // Port 0 lets the system choose a free port. The property is set before JUnit starts the
        // sandbox.
        System.setProperty("cms.url", cmsstub.CmsServer.start(0).url());
        // Runs through JUnitCore rather than calling launch() directly, so RobolectricTestRunner
        // sets up the sandbox.
        Result r = new JUnitCore().run(AppRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // Robolectric's looper thread and SDK helper threads (e.g. X5's TbsHandlerThread) are not daemons.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
