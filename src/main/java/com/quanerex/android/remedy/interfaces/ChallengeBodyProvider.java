package com.quanerex.android.remedy.interfaces;

import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;

/**
 * Defines the contract for a challenge body provider.
 */
public interface ChallengeBodyProvider {

    /**
     * Provides the challenge body.
     *
     * @return Instance of {@link ChallengeBody}.
     */
    ChallengeBody getChallengeBody();
}
