/*
 * Tracking contract for a login challenge's lifecycle. Shown, response, success, error, retry,
 * cancel and user-change events each receive the ChallengeResponseResource concerned, while
 * trackFailure and trackEvent take plain strings instead.
 */
package com.quanerex.android.login.tracker;

import com.quanerex.android.login.api.data.ChallengeResponseResource;

import java.util.Map;

public interface ChallengeTracker {
    void trackCancel(ChallengeResponseResource challengeResponseResource);

    void trackError(ChallengeResponseResource challengeResponseResource);

    void trackEvent(String str, String str2);

    void trackFailure(String str);

    /**
     * The map carries extra response attributes alongside the resource.
     */
    void trackResponse(ChallengeResponseResource challengeResponseResource, Map<String, Object> map);

    void trackRetry(ChallengeResponseResource challengeResponseResource);

    void trackShown(ChallengeResponseResource challengeResponseResource);

    void trackSuccess(ChallengeResponseResource challengeResponseResource);

    void trackChangeUser(ChallengeResponseResource challengeResponseResource);
}
