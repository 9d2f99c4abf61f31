package com.quanerex.android.authentication;

/**
 * Event to notify when a request from the SSO started via startActivityForResult completes.
 */
public final class SingleSignOnIntentResultEvent implements Comparable {

    public final AuthenticationError error;
    public final Session session;
    public final byte[] secretKey;

    public SingleSignOnIntentResultEvent(final Session session, final byte[] secretKey) {
        this.session = session;
        this.secretKey = secretKey;
        this.error = null;
    }

    public SingleSignOnIntentResultEvent(final AuthenticationError error) {
        this.error = error;
        this.session = null;
        this.secretKey = null;
    }

    /**
     * Gives events with a session a higher priority than events without one.
     *
     * @param other The other event to compare with.
     * @return Zero if the events have same priority, a negative number if this event has less priority
     * or a positive number if this has more priority.
     */
    @Override
    public int compareTo(final Object other) {
        final Session otherSession = ((SingleSignOnIntentResultEvent) other).session;
        int result;

        if (otherSession == null && this.session != null) {
            result = +1;
        } else if (otherSession != null && this.session == null) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
