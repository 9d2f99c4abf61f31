/*
 * Exposes one shared default value, defaultStyle, copied from KindSingleton.defaultDelivery.
 */
package com.quanerex.android.restclient.adapter.bus.internal.bus;

public interface BusDefaults {
    androidx.core.splashscreen.KindSingleton defaultStyle = androidx.core.splashscreen.KindSingleton.defaultDelivery;
}
