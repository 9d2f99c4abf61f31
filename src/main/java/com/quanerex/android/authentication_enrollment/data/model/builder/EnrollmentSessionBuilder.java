/*
 * Collects enrollment data in public mutable fields and turns it into an EnrollmentSession once
 * every field is usable. isComplete reports whether build would succeed, so callers can check it
 * first instead of catching TrackableException.
 */
package com.quanerex.android.authentication_enrollment.data.model.builder;

import android.text.TextUtils;

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession;
import com.quanerex.android.commons.crashtracking.TrackableException;

import java.util.List;

public final class EnrollmentSessionBuilder {

    public List<String> accessTokenEnvelopes;

    public String accessToken;

    public String userId;

    /**
     * Checks envelopes, then token, then user id, and throws on the first one that is null or
     * empty; e.g. with an empty list and a null token, only the envelope message is thrown.
     */
    public EnrollmentSession build() throws TrackableException {
        String trackableMessage;

        final List<String> envelopes = accessTokenEnvelopes == null || accessTokenEnvelopes.isEmpty() ? null : accessTokenEnvelopes;
        if (envelopes == null) {
            trackableMessage = "Enrollment: Access Tokens Envelopes could not be empty.";
            throw new TrackableException(trackableMessage);
        }

        final String token = TextUtils.isEmpty(accessToken) ? null : accessToken;
        if (token == null) {
            trackableMessage = "Enrollment: Access Token could not be null or empty.";
            throw new TrackableException(trackableMessage);
        }

        final String userIdNotNull = TextUtils.isEmpty(userId) ? null : userId;
        if (userIdNotNull == null) {
            trackableMessage = "Enrollment: User Id could not be null or empty";
            throw new TrackableException(trackableMessage);
        }
        return new EnrollmentSession(userIdNotNull, token, envelopes);
    }

    /**
     * Applies the same three tests as build without throwing; the early null check keeps isEmpty
     * from being called on a null list.
     */
    public boolean isComplete() {
        if (accessTokenEnvelopes == null) {
            return false;
        } else {
            boolean hasToken = !TextUtils.isEmpty(accessToken);
            boolean hasUserId = !TextUtils.isEmpty(userId);
            return !accessTokenEnvelopes.isEmpty() && hasToken && hasUserId;
        }
    }
}
