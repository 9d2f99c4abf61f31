/*
 * Provides a shared default VersionChecker. It also reads an installed package's version name and
 * version code from the package manager.
 */
package com.quanerex.android.commons.utils.versionchecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tortadex.driver.webkit.VersionChecker;

public abstract class VersionCheckerDefaults {

    public static final VersionChecker defaultDriver = new VersionChecker(null, 1);

    /**
     * The version of the installed package, or null when the package is not installed.
     */
    public static AppsVersion getCommonsVersionInfo(String packageName, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // getLongVersionCode needs API 28 or later. Its long value is stored as a decimal
            // string beside the version name.
            return new AppsVersion(info.versionName, String.valueOf(info.getLongVersionCode()));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
