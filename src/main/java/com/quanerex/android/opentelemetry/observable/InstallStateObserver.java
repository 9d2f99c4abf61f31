/*
 * A MergedBase subclass exposed through a single eagerly created shared instance.
 */
package com.quanerex.android.opentelemetry.observable;

import com.google.android.play.core.splitinstall.MergedBase;

public final class InstallStateObserver extends MergedBase {
    public static final InstallStateObserver instance = new InstallStateObserver();
}
