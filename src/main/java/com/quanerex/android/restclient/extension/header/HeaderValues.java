package com.quanerex.android.restclient.extension.header;

import com.quanerex.android.commons.utils.versionchecker.AppsVersion;
import com.quanerex.android.commons.utils.versionchecker.VersionCheckerDefaults;

/**
 * The value sources of the default headers that the app can always fill.
 */
final class HeaderValues {

    /** The app's own version name, null when the package has none. */
    static final NetworkingHeaders.Value versionName = context -> {
        final AppsVersion version = VersionCheckerDefaults.getCommonsVersionInfo(context.getPackageName(), context);
        return version == null ? null : version.getVersionName();
    };

    private HeaderValues() {
    }
}
