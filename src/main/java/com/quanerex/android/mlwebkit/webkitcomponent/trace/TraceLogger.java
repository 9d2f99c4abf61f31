/*
 * Contract for reporting a URL's status and name together with extra data, a PackageManager and an
 * enabled flag.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.trace;

import android.content.pm.PackageManager;

import java.util.Set;

public interface TraceLogger {

    void report(Object urlString, String status, String name, Set extra, PackageManager packageManager, Boolean isEnabled);
}
