package com.quanerex.android.commons.utils.versionchecker;

import com.tortadex.driver.webkit.VersionChecker;

public abstract class VersionCheckerDefaults {

    public static final VersionChecker defaultDriver = new VersionChecker(null, 1);
}
