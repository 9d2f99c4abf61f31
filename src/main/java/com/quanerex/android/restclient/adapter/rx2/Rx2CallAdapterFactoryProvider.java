package com.quanerex.android.restclient.adapter.rx2;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Provides the call adapter factory for service methods that return RxJava 2 types.
 */
public final class Rx2CallAdapterFactoryProvider {

    public CallAdapter.Factory get() {
        return RxJava2CallAdapterFactory.create();
    }
}
