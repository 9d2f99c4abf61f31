/*
 * Plain JUnit tests with no Robolectric runner. Two of them add listeners straight to
 * LogDispatcher's public listeners list and call log(). The third passes getBuildType contexts
 * that report nothing but a package name.
 */
package com.quanerex.android.app_monitoring;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.quanerex.android.app_monitoring.core.services.logs.LogDispatcher;
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel;
import com.quanerex.android.app_monitoring.setup.utils.UtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Monitoring: log events reach every registered logger in order, and the build type that
 * turns every monitoring feature on in debug builds is read from the package name.
 */
public class AppMonitoringLogsTest {

    @Test
    public void dispatcherHandsEachEventToEveryLoggerInOrder() {
        final List<String> received = new ArrayList<>();
        final LogDispatcher dispatcher = new LogDispatcher();
        // In these events, first holds the LogSeverityLevel and second holds the message.
        dispatcher.listeners.add(event -> received.add("first:" + event.second));
        dispatcher.listeners.add(event -> received.add("second:" + ((LogSeverityLevel) event.first).getLevel()));

        final com.facebook.imagepipeline.core.Quadruple event =
            new com.facebook.imagepipeline.core.Quadruple(LogSeverityLevel.WARN, "Cannot open database to add track");
        dispatcher.log(event);

        // WARN's getLevel() is android.util.Log.WARN, and the first listener's entry comes before
        // the second's.
        assertEquals(List.of("first:Cannot open database to add track", "second:" + android.util.Log.WARN), received);
    }

    @Test(expected = IllegalStateException.class)
    public void aFailingLoggerStopsTheOnesAfterIt() {
        final List<String> received = new ArrayList<>();
        final LogDispatcher dispatcher = new LogDispatcher();
        dispatcher.listeners.add(event -> {
            throw new IllegalStateException("logger down");
        });
        dispatcher.listeners.add(event -> received.add("never"));
        // The finally block runs before the exception leaves the test, so the test proves both
        // that the exception escapes log() and that the later listener never ran.
        try {
            dispatcher.log(new com.facebook.imagepipeline.core.Quadruple(LogSeverityLevel.ERROR, "x"));
        } finally {
            assertEquals(Collections.emptyList(), received);
        }
    }

    @Test
    public void buildTypeComesFromThePackageName() {
        // A package ending in DEBUG gives "debug", one ending in mds gives "mds", and the bare
        // package gives "release".
        assertEquals("debug", UtilsKt.getBuildType(packageNamed("com.tortadex.driver.DEBUG")));
        assertEquals("mds", UtilsKt.getBuildType(packageNamed("com.tortadex.driver.mds")));
        assertEquals("release", UtilsKt.getBuildType(packageNamed("com.tortadex.driver")));
    }

    private static Context packageNamed(final String packageName) {
        // With a null base, any ContextWrapper method not overridden here would throw, so the test
        // also shows that getBuildType uses nothing but getPackageName().
        return new ContextWrapper(null) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }
}
