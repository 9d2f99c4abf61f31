/*
 * Starts an attestation request through SafetynetService and lets a SafetynetCallback answer
 * JavaScript once the request completes.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy;

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost;
import com.quanerex.android.mlwebkit.webkitcomponent.utils.JobMultipleScope;
import com.quanerex.android.security.attestation.SafetynetService;

/**
 * safetynet support.
 */
public final class SafetynetStrategy implements Strategy {

    /**
     * constructor.
     */
    public SafetynetStrategy() {
        // One executor per strategy instance is shared by every SafetynetCallback that instance
        // creates, so all of its replies go through the same JobMultipleScope.
        this.executor = new JobMultipleScope();
    }

    /**
     * scope for bridge calls.
     */
    final public JobMultipleScope executor;

    @Override
    public void handle(WebViewHost webViewHost, Object data, ResultCallback callback) {
        try {
            SafetynetService.getInstance().requestAttestation(
                webViewHost.getContext(),
                new SafetynetCallback(this, callback)
            );
        } catch (Exception e) {
            // Only an exception thrown while starting the request is answered here, with its
            // message as the failure data. Later outcomes arrive through SafetynetCallback.
            callback.respond(null, e.getMessage());
        }
    }
}
