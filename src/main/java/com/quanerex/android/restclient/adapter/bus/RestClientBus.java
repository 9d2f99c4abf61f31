package com.quanerex.android.restclient.adapter.bus;

/** The {@link RequestBus} under the name its callers use. */
public final class RestClientBus extends RequestBus {

    private RestClientBus() {
    }
}
