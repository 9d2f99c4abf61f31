package com.quanerex.android.authchallenges.commons.tracking.send;

/**
 * Something the challenge screens track; each provider sends the kinds it knows.
 */
public interface TrackingEvent {
}
