/*
 * Builds a user agent string from a fixed prefix, the app's version name, the device model, the
 * Android release and one part of the build fingerprint, then percent-encodes the whole string.
 */
package com.quanerex.android.webkit.configurator.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.quanerex.android.version.checker.AppsVersion;
import com.quanerex.android.version.checker.VersionChecker;

/**
 * User Agent Format:
 * <p>
 * MercadoLibre-Android/**versionName** (Device; Android **os.version**; Build/**FINGERPRINT**)
 */
public final class NetworkingHeaders {

    /**
     * Provides the user agent header.
     *
     * @param context any context
     * @return the user agent header
     */
    public static String getUserAgentHeader(final Context context) {
        StringBuilder userAgentBuilder = new StringBuilder()
                .append("MercadoLibre-Android/");
        AppsVersion appsVersion = VersionChecker.defaultChecker.getVersionCheckerInfo(context.getPackageName(), context);
        // Missing version info or a null model becomes unknown. The model's ';', '/', '(' and ')'
        // become '#' so they cannot break the format; for example, Pixel (5) turns into Pixel #5#.
        userAgentBuilder
                .append(appsVersion != null ? appsVersion.getVersionName() : "unknown")
                .append(' ')
                .append('(')
                .append(Build.MODEL != null ? Build.MODEL.replace(';', '#').replace('/', '#').replace('(', '#').replace(')', '#') : "unknown")
                .append(';')
                .append(' ')
                .append("Android")
                .append(' ')
                .append(Build.VERSION.RELEASE)
                .append(';')
                .append(' ')
                .append("Build").append('/');

        String[] fingerPrintArray = Build.FINGERPRINT.split(String.valueOf('/'));
        // Only a fingerprint with exactly six slash-separated parts is used:
        // a/b/c:11/ID1/42:user/keys yields ID1, and any other part count yields unknown.
        String build = fingerPrintArray.length == 6 ? fingerPrintArray[3] : "unknown";

        userAgentBuilder
                .append(build)
                .append(')');

        // Uri.encode escapes spaces, slashes and semicolons, so the caller receives the encoded
        // form.
        return Uri.encode(userAgentBuilder.toString());
    }
}
