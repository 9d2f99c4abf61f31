package com.quanerex.android.restclient.adapter.bus.internal;

import com.quanerex.android.restclient.adapter.bus.RequestBus;
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;

import androidx.room.KindRunnable;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of a bus request: it hands the answer (the response, or a RequestException built
 * from an error answer or a failure) to the bus, for the request's requester and identifier.
 */
public final class BusCallbackHandler implements Callback<Object> {

    public final RequestBus bus;

    public final RequesterId proxyKey;

    private final int identifier;

    public BusCallbackHandler(RequestBus bus, RequesterId proxyKey, int identifier) {
        this.bus = bus;
        this.proxyKey = proxyKey;
        this.identifier = identifier;
    }

    /** The identifier the request was sent with. */
    public int getRequestId(Request request) {
        return identifier;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        new KindRunnable(this, response, call, 8).run();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        new KindRunnable(this, call, t, 9).run();
    }
}
