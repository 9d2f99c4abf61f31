package com.quanerex.android.registration.core.networking;

import android.content.Context;
import android.text.TextUtils;

import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;
import com.quanerex.android.security.attestation.SafetynetService;

/**
 * In one run, execute stores the callback, then cancel, fail or succeed reports to it and clears
 * it. A second report in the same run would find callback null.
 */
public abstract class Command<T, K, E> implements RequestTarget {

    /**
     * Fixed once when the class loads, so every command in the process gets the same value.
     */
    public static final String TAG = "Command" + System.currentTimeMillis();
    /**
     * callback for the command invocation to the UI
     */
    public CommandCallback callback;
    public Context appContext;
    public RequesterId requesterId;
    public String trackingPath;
    public com.facebook.cache.common.d cacheKey;

    /**
     * creates the command object
     *
     * @param context context whose application context is kept
     */
    public Command(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * cancels the current command invocation
     */
    public final void cancel() {
        // callback must have been set by execute. Clearing it keeps later reports from reaching
        // the same caller.
        callback.onCancel();
        callback = null;
    }

    /**
     * reports an error to the callback and ends the current command invocation
     *
     * @param errorCode: error code to send to the callback
     * @param logMessage: error log message
     * @param e: error that will be used for logging
     */
    public final void fail(String logMessage, Object errorCode, Exception e) {
        // A null or empty message skips logging, but the callback is still notified.
        if (!TextUtils.isEmpty(logMessage)) {
            if (e == null) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError(logMessage);
            } else {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError(logMessage, e);
            }
        }
        callback.onError(errorCode);
        callback = null;
    }

    /**
     * Informs the UI with the callback the response of the call
     *
     * @param response: response of the call
     */
    public final void succeed(Object response) {
        callback.onSuccess(response);
        callback = null;
    }

    /**
     * starts the command: requests an attestation, then invokes the api
     *
     * @param callback: callback notified with the result of the command
     */
    public final void execute(CommandCallback callback) {

        this.callback = callback;
        // Must come before any createApi call, because GetStepsCommand builds its api from
        // cacheKey.
        cacheKey = createCacheKey();
        // Set before the request so RetryingCallback can read it when it invokes.
        requesterId = RequesterId.from(TAG);

        RetryingCallback retryingCallback = createRetryPolicy();
        // Read on each execute. RetryingCallback passes it as the second argument of invoke.
        trackingPath = (String) com.quanerex.android.melidata.MelidataCore.INSTANCE.config.d_2;
        // Counts the request below as the first try: with a limit of 3, at most three requests are
        // made before invoke runs anyway.
        retryingCallback.retryCount += 1;
        SafetynetService.getInstance().requestAttestation(retryingCallback.appContext, retryingCallback);
    }

    /**
     * calls the api with the uid header value and the attestation token
     */
    public abstract void invoke(Object api, String trackingPath, String jwt);

    public abstract Object createApi();

    public abstract com.facebook.cache.common.d createCacheKey();

    public abstract RetryingCallback createRetryPolicy();
}
