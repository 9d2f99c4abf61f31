/*
 * Finds the phone validation challenge in a challenge step and deserializes its data object into a
 * PhoneValidationResource.
 */
package com.quanerex.android.login.api.data;

import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.serialization.SerializationManager;

import java.util.NoSuchElementException;

/**
 * Maps the phone validation challenge into a {@link PhoneValidationResource}.
 *
 */
public abstract class PhoneValidationMapper {


    /**
     * Takes the first challenge whose code equals "phone_validation", ignoring case. When none
     * exists, it reports a trackable exception to the crash reporter and throws
     * IllegalStateException, so callers should use it only on steps that offer this challenge.
     */
    public static PhoneValidationResource toPhoneValidationResource(ChallengeResponseResource challengeResource) {
        ChallengeResponseResource.Challenge phoneValidationChallenge = findChallengeForPhoneValidation(challengeResource);

        if (phoneValidationChallenge == null) {
            reportNotFoundError();
            throw new IllegalStateException("Challenge not found");
        }

        return SerializationManager.getInstance().fromJsonTree(phoneValidationChallenge.data, PhoneValidationResource.class);
    }

    private static void reportNotFoundError() {
        CrashReporter.reportException(new TrackableException("PhoneValidationResource not found in ChallengeResponseResource", new NoSuchElementException()));
    }

    private static ChallengeResponseResource.Challenge findChallengeForPhoneValidation(
        ChallengeResponseResource challengeResponseResource) {
        ChallengeResponseResource.Challenge phoneValidationChallenge = null;

        // Requires a non-null challenges set; a challenge with a null code does not match.
        for (ChallengeResponseResource.Challenge currentChallenge : challengeResponseResource.challenges) {
            if ("phone_validation".equalsIgnoreCase(currentChallenge.code)) {
                phoneValidationChallenge = currentChallenge;
                break;
            }
        }
        return phoneValidationChallenge;
    }

}
