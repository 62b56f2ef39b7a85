package com.evvozo.facee;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test on the app as Android starts it: the content providers of the manifest are
 * installed before the Application's onCreate (androidx.startup's InitializationProvider runs the
 * initializers the manifest lists, ProcessLifecycleInitializer among them). Robolectric leaves
 * them out unless its environment is told to install them.
 */
public class ManifestProvidersRunner extends RobolectricTestRunner {
    public ManifestProvidersRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
