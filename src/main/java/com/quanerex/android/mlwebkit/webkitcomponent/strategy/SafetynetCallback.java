/*
 * Receives the outcome of a SafetynetService attestation and relays it to the JavaScript
 * ResultCallback. Instead of answering directly, it launches a task on the executor of the
 * SafetynetStrategy that created it.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.security.attestation.AttestationCallback;

/**
 * safetynet Callback implementation.
 */
public final class SafetynetCallback implements AttestationCallback {

    public final ResultCallback callback;

    public final SafetynetStrategy safetynetStrategy;

    public SafetynetCallback(final SafetynetStrategy safetynetStrategy,
                             final ResultCallback callback) {
        this.safetynetStrategy = safetynetStrategy;
        this.callback = callback;
    }

    @Override
    public void onFailure(final String reason) {
        // A null or empty reason takes the SwitchingCallback path. Any other reason is wrapped in
        // a CallbackTask whose value is that reason.
        if (reason == null || reason.isEmpty()) {
            this.safetynetStrategy.executor.launch(new SwitchingCallback(this.callback, 5));
        } else {
            this.safetynetStrategy.executor.launch(new CallbackTask(this.callback, reason, 0));
        }
    }

    @Override
    public void onSuccess(final String token) {
        this.safetynetStrategy.executor.launch(new CallbackTask(this.callback, token, 1));
    }
}
