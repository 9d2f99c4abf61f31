/*
 * Keeps the context, preferences and shared KeepniteFlags instance. It builds one
 * DispatcherListener tied to this initializer and subscribes it to the dispatcher under the
 * "ignite" and "gatekeeper" keys, so flag events from either source reach the same listener.
 */
package com.quanerex.android.opentelemetry;

import android.content.Context;

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.DispatcherListener;
import com.quanerex.android.opentelemetry.preferences.Preferences;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;

import java.util.List;

import kotlin.Triple;

public final class OpenTelemetryInitializer {
    public final Context context;
    public final DispatcherListener featureEnabler;
    public final KeepniteFlags keepniteConfig;
    public final Preferences preferences;

    public OpenTelemetryInitializer(Context context, Preferences preferences) {
        KeepniteFlags keepniteFlags = KeepniteFlags.INSTANCE;
        this.context = context;
        this.preferences = preferences;
        this.keepniteConfig = keepniteFlags;
        // Created before the loop because both subscriptions pass this same listener.
        this.featureEnabler = new DispatcherListener(this, 6);
        for (Triple triple : java.util.Arrays.asList(new Triple[]{new Triple<>("ignite", "flags_key", "flags_loaded"), new Triple<>("gatekeeper", "FLAGS_KEY", "FLAGS_LOADED")})) {
            // Only the first element of each triple is used as the subscription key.
            com.quanerex.android.commons.data.dispatcher.Dispatcher.subscribe((String) triple.getFirst(), this.featureEnabler);
        }
    }
}
