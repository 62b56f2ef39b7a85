package stubs.junit;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test harness (surefire listener): on a device every start of the app is a new process, here all
 * tests share one JVM. The app installs a crash handler that ends the process on any uncaught
 * exception; work the app left running when a test ended (it outlives the test's Application and
 * package manager) would take that handler down with the whole run. After each test the JVM's
 * default handler is reset, as a new process would have it: a late exception is printed instead.
 */
public class FreshProcessListener extends RunListener {
    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("after " + description + ": uncaught in " + thread.getName());
            e.printStackTrace();
        });
    }
}
