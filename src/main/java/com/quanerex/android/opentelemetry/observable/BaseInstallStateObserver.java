/*
 * Abstract subclass of MergedBase that adds no members of its own.
 */
package com.quanerex.android.opentelemetry.observable;

import com.google.android.play.core.splitinstall.MergedBase;

public abstract class BaseInstallStateObserver extends MergedBase {
}
