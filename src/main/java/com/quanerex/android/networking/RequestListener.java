package com.quanerex.android.networking;

import com.quanerex.android.networking.exception.RequestException;

/**
 * Told how a {@link Request} ended.
 */
public interface RequestListener {

    void onSuccess(Response response, Request request);

    void onFailure(RequestException exception, Request request);
}
