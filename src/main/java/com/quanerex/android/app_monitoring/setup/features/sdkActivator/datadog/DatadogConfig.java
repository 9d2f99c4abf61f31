/*
 * Holds a RUM handler and a log handler as public mutable fields.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog;

public final class DatadogConfig extends retrofit2.a {
    public com.datadog.android.rum.internal.KindCallback rumHandler;
    public com.datadog.android.log.b logHandler;
}
