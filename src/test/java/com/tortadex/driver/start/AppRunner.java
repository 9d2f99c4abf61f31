package com.tortadex.driver.start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for tests that run the app as MainApplication joins it. Robolectric leaves
 * every class of a `kotlin.` package to the JVM's own loader, but the app keeps some of its own
 * functions in one (`kotlin.jvm.internal.DragHelperCallbackKt`); that class then could not see the
 * app's classes loaded for the test. This runner loads the app's own `kotlin.` classes with the app,
 * and gives the JVM the phone's key store (AndroidKeyStoreStandIn).
 */
public class AppRunner extends RobolectricTestRunner {

    /** The app's own classes that stand in a `kotlin.` package. */
    private static final String APP_KOTLIN_CLASS = "kotlin.jvm.internal.DragHelperCallbackKt";

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        if (java.security.Security.getProvider("AndroidKeyStore") == null) {
            java.security.Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith(APP_KOTLIN_CLASS) || super.shouldAcquire(name);
            }
        };
    }
}
