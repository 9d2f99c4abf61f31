// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the RUM monitor of an SDK core; it keeps the views that are open and the last error. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.internal.monitor;

import android.os.Handler;

import com.datadog.android.rum.RumActionType;
import com.datadog.android.rum.RumErrorSource;
import com.datadog.android.rum.RumResourceKind;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public final class b implements com.datadog.android.rum.b {
    public final String applicationId;
    public final Object sdkCore;
    public final float samplingRate;
    public final Object sessionListener;
    /** The views started and not stopped yet, by key, with their names. */
    public final Map<Object, String> activeViews = new LinkedHashMap<>();
    /** The message of the last error reported. */
    public String lastError;

    public b(final String applicationId, final Object sdkCore, final float samplingRate,
             final boolean backgroundTrackingEnabled, final boolean trackFrustrations, final Object writer,
             final Handler handler, final Object telemetryEventHandler, final Object firstPartyHostResolver,
             final Object cpuVitalMonitor, final Object memoryVitalMonitor, final Object frameRateVitalMonitor,
             final Object sessionListener, final Object contextProvider) {
        this.applicationId = applicationId;
        this.sdkCore = sdkCore;
        this.samplingRate = samplingRate;
        this.sessionListener = sessionListener;
    }

    @Override
    public synchronized void d(final Object key, final String name, final Map attributes) {
        activeViews.put(key, name);
    }

    @Override
    public synchronized void A(final Object key, final Map attributes) {
        activeViews.remove(key);
    }

    @Override
    public void o(final RumActionType type, final Map attributes) {
    }

    @Override
    public void r(final RumActionType type, final Map attributes) {
    }

    @Override
    public void z(final RumActionType type, final String name, final Map attributes) {
    }

    @Override
    public void a(final String key, final String method, final String url, final Map attributes) {
    }

    @Override
    public void e(final String key, final Integer statusCode, final Long size, final RumResourceKind kind,
                  final Map attributes) {
    }

    @Override
    public synchronized void l(final String key, final String message, final RumErrorSource source,
                               final Throwable throwable, final Map attributes) {
        lastError = message;
    }

    @Override
    public synchronized void E(final String message, final RumErrorSource source, final Throwable throwable,
                               final Map attributes) {
        lastError = message;
    }
}
