package com.quanerex.android.remedy.unified_onboarding.core.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A unified onboarding challenge ready for its screen: the token answers are sent with, its
 * tracking ids, whether it is the last one, the validations of its components and the errors the
 * server returned for it.
 */
public class BaseChallenge {

    public final String token;
    public final String trackId;
    public final String trackInitiative;
    public final boolean lastChallenge;
    public final List validations;
    public final List<ChallengeError2> errors;

    public BaseChallenge(String token, String trackId, String trackInitiative, boolean isLastChallenge,
                         List validations, List errors) {
        this.token = token;
        this.trackId = trackId;
        this.trackInitiative = trackInitiative;
        this.lastChallenge = isLastChallenge;
        this.validations = validations == null ? new ArrayList() : validations;
        this.errors = errors == null ? new ArrayList<ChallengeError2>() : errors;
    }

    public boolean isLastChallenge() {
        return lastChallenge;
    }
}
