package com.quanerex.android.restclient.adapter.bus;

/** The {@link BusCallAdapterFactory} under the name its callers use. */
public final class BusAdapterFactory extends BusCallAdapterFactory {
}
