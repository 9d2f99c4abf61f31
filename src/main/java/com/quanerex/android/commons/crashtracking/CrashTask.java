/*
 * Single crash-reporting action, run immediately or later by CrashReporter.
 */
package com.quanerex.android.commons.crashtracking;

public interface CrashTask {
    void execute();
}
