/*
 * Holds the crash-reporting settings and turns them into a Bugsnag Configuration. enabled defaults
 * to true, while ANR reporting, automatic session tracking and the OkHttp plugin default to off;
 * the copy constructor duplicates every field, sharing the same prefix list object rather than
 * copying it.
 */
package com.quanerex.android.commons.crashtracking;

import com.bugsnag.android.Configuration;
import com.bugsnag.android.ErrorTypes;
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin;

import java.util.List;

public final class CrashConfig {
    public boolean anrsEnabled = false;
    public boolean autoTrackSessions = false;
    public boolean enabled = true;
    public boolean okHttpEnabled;
    public final String projectIdentifier;
    public List screenPrefixes;

    public CrashConfig(CrashConfig other) {
        // The boolean flags are copied from the source configuration
        enabled = other.enabled;
        anrsEnabled = other.anrsEnabled;
        autoTrackSessions = other.autoTrackSessions;
        projectIdentifier = other.projectIdentifier;
        screenPrefixes = other.screenPrefixes;
        okHttpEnabled = other.okHttpEnabled;
    }

    public CrashConfig(String identifier, List prefixes) {
        // An empty identifier is rejected; the prefix list is accepted as given, including null.
        if (!identifier.isEmpty()) {
            projectIdentifier = identifier;
            screenPrefixes = prefixes;
        } else {
            throw new IllegalArgumentException("projectIdentifier can't be null");
        }
    }

    public final Configuration toBugsnagConfiguration() {
        Configuration config = new Configuration(projectIdentifier);
        config.setAutoTrackSessions(autoTrackSessions);
        ErrorTypes enabledErrorTypes = new ErrorTypes();
        enabledErrorTypes.setAnrs(anrsEnabled);
        // NDK crash reporting is always off, and unhandled exceptions and rejections are always
        // on, whatever the flags say.
        enabledErrorTypes.setNdkCrashes(false);
        config.setEnabledErrorTypes(enabledErrorTypes);
        enabledErrorTypes.setUnhandledExceptions(true);
        enabledErrorTypes.setUnhandledRejections(true);
        if (okHttpEnabled) {
            BugsnagOkHttpPlugin plugin;
            // Under this lock an already stored OkHttp plugin is reused, so repeated calls add the
            // same instance; the first call creates and stores one.
            synchronized (io.reactivex.internal.operators.observable.b.h) {
                BugsnagOkHttpPlugin plugin2 = io.reactivex.internal.operators.observable.b.i_2;
                if (plugin2 == null) {
                    plugin = new BugsnagOkHttpPlugin(null, 1, null);
                    io.reactivex.internal.operators.observable.b.i_2 = plugin;
                } else {
                    plugin = plugin2;
                }
            }
            config.addPlugin(plugin);
        }
        return config;
    }
}
