package com.quanerex.android.registration.core.networking;

import android.content.Context;

import com.quanerex.android.security.attestation.SafetynetService;

/**
 * Safetynet Utilities class for attestation, here we request for an attestation
 * jwt, and retry if failed
 */
public final class RetryingCallback implements com.quanerex.android.security.attestation.AttestationCallback {

    public final Context appContext;

    public final RequestTarget target;

    /**
     * Always between 1 and 6 after construction.
     */
    public final int maxRetries;

    public int retryCount;

    /**
     * Set after the single invoke. It guards both onFailure and onSuccess, so the command is invoked at most once.
     */
    public boolean completed;

    public RetryingCallback(Context context, RequestTarget target, int tries) {
        appContext = context.getApplicationContext();
        this.target = target;
        // Clamps the count: 0 becomes 1, 10 becomes 6, and 4 stays 4.
        if (tries < 1) {
            maxRetries = 1;
        } else if (tries > 6) {
            maxRetries = 6;
        } else {
            maxRetries = tries;
        }
        retryCount = 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(String s) {
        // Repeats the service request while tries remain. Once retryCount reaches maxRetries, the
        // command is invoked with s anyway.
        if (retryCount < maxRetries) {
            retryCount += 1;
            SafetynetService.getInstance().requestAttestation(appContext, this);
        } else if (!completed) {
            // target must be a Command or this cast throws.
            Command command = (Command) target;
            com.quanerex.android.restclient.adapter.bus.RequestBus.register(command, command.requesterId);
            command.invoke(command.createApi(), command.trackingPath, s);
            completed = true;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String s) {
        // Invokes right away without retrying, unless onFailure has already invoked.
        if (!completed) {
            Command command = (Command) target;
            com.quanerex.android.restclient.adapter.bus.RequestBus.register(command, command.requesterId);
            command.invoke(command.createApi(), command.trackingPath, s);
            completed = true;
        }
    }
}
