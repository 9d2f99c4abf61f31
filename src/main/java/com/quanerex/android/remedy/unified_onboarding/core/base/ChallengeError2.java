package com.quanerex.android.remedy.unified_onboarding.core.base;

/**
 * An error the server returned for a challenge: the reason, shown on the component it names.
 */
public final class ChallengeError2 {

    public final String reason;
    public final String componentId;

    public ChallengeError2(String reason, String componentId) {
        this.reason = reason;
        this.componentId = componentId;
    }
}
