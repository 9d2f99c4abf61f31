/*
 * Carries one crash-reporting action as a payload plus an integer kind, and execute dispatches on
 * the kind to the matching Bugsnag call. CrashReporter builds these and either runs them at once
 * or defers them, so the config.enabled check happens when the task executes, not when it was
 * created. The payload type must match the kind: a String for kinds 0 to 3, a TrackableException
 * otherwise, or the cast throws ClassCastException.
 */
package com.quanerex.android.commons.crashtracking;

import com.bugsnag.android.Bugsnag;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class BugsnagTask implements CrashTask {

    public final Object payload;
    // 0: clear metadata, 1: set context, 2: set user, 3: breadcrumb, other: notify
    public final int kind;

    public BugsnagTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void execute() {
        switch (kind) {

            case 0:
                String param = (String) payload;
                if (CrashReporter.config.enabled) {
                    Bugsnag.clearMetadata(param);
                }
                break;

            case 1:
                String param2 = (String) payload;
                if (CrashReporter.config.enabled) {
                    Bugsnag.setContext(param2);
                }
                break;

            case 2:
                String param3 = (String) payload;
                if (CrashReporter.config.enabled) {
                    Bugsnag.setUser(param3,  null,  null);
                }
                break;

            case 3:
                String param4 = (String) payload;
                if (CrashReporter.config.enabled) {
                    // Throws NullPointerException when no tracker has been set, before any
                    // breadcrumb is left.
                    Objects.requireNonNull(CrashReporter.tracker);
                    Bugsnag.leaveBreadcrumb(param4);
                    // Example: "com.quanerex.Home" lowercases to "com.quanerex.home" and
                    // matches "com.quanerex", so it is also stored as last_active_screen in
                    // its original case. Prefixes are compared as given, so only lowercase
                    // prefixes can match.
                    String value = param4.toLowerCase(Locale.getDefault());
                    boolean checkPrefixes = false;
                    List prefixes = CrashReporter.config.screenPrefixes;
                    // With no prefix list the breadcrumb is still left but never stored as the
                    // last screen; the first matching prefix ends the loop.
                    if (prefixes != null) {
                        for (Object prefix : prefixes) {
                            String prefixStr = (String) prefix;
                            if (value.startsWith(prefixStr)) {
                                checkPrefixes = true;
                                break;
                            }
                        }
                    }
                    if (checkPrefixes) {
                        Bugsnag.addMetadata("EXTRA", "last_active_screen", param4);
                    }
                }
                break;

            default:
                TrackableException param5 = (TrackableException) payload;
                if (CrashReporter.config.enabled) {
                    // Kind 4, used by CrashReporter.reportException, lands here; a null tracker
                    // throws before anything is sent.
                    Objects.requireNonNull(CrashReporter.tracker);
                    Bugsnag.notify(param5);
                }
                break;
        }
    }
}
