package com.quanerex.android.restclient.adapter.bus.entity;

import retrofit2.Call;

/**
 * A request sent through the request bus: its answer goes to the bus's handlers; this handle
 * only lets the caller cancel it.
 *
 * @param <T> the type of the answer's body
 */
public final class PendingRequest<T> {

    private final Call<T> call;

    public PendingRequest(Call<T> call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCancelled() {
        return call.isCanceled();
    }

    @Override
    public String toString() {
        return "PendingRequest{" + call.request() + '}';
    }
}
