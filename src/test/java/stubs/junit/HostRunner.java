package stubs.junit;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Test harness playing Android's process start: the system installs the manifest's content providers
 * (androidx.startup's InitializationProvider, the push init provider) after the Application is
 * attached and before its onCreate. Robolectric can do the same (AndroidTestEnvironment's
 * setInstallContentProviders) but does not by default; this runner turns it on for each test.
 * <p>
 * On a device every start of the app is a new process; here a test's app may leave work running
 * on its own threads when the test ends, and the package manager and Application it reads are torn
 * down under it. Before that teardown the JVM's uncaught-exception handler is reset, as a new
 * process would have it, so such late work is printed instead of ending the test JVM through the
 * app's crash handler.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("after " + method.getName() + ": uncaught in " + thread.getName());
            e.printStackTrace();
        });
        super.afterTest(method, bootstrappedMethod);
    }
}
