/*
 * Bundles a challenge with a ComponentConverter held as its listener, letting the handler that
 * receives this event reach both; both references are stored as given, without null checks.
 */
package com.quanerex.android.registration.core.view.events;

import com.quanerex.android.registration.core.model.Challenge;
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter;

public final class ChallengeRequestedEvent
{
    public final Challenge challenge;
    public final ComponentConverter listener;

    public ChallengeRequestedEvent(final Challenge challenge, final ComponentConverter listener) {
        this.challenge = challenge;
        this.listener = listener;
    }

    public final String toString() {
        return "ChallengeRequestedEvent{challenge=" + challenge + ", listener=" + listener + '}';
    }
}
