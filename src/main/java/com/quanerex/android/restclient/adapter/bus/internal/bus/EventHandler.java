package com.quanerex.android.restclient.adapter.bus.internal.bus;

import java.lang.reflect.InvocationTargetException;

/**
 * Holds a subscriber instance and a method.
 */
public final class EventHandler {

    /** Object sporting the method. */
    public final Object target;

    /** Subscriber method. */
    public final SubscriberMethod method;

    /**
     * Hash code computed once from the method and the target.
     */
    public final int cachedHash;

    /**
     * Cleared once this handler is invalidated; an invalid handler can no longer dispatch events.
     */
    public boolean valid = true;

    public EventHandler(final Object target, final SubscriberMethod method) {
        this.target = target;
        this.method = method;
        // Lets non-public subscriber methods be invoked; dispatch relies on this and treats
        // IllegalAccessException as impossible.
        method.method.setAccessible(true);

        int result = 1;
        result = 31 * result + method.hashCode();
        // The target's hashCode is read only once, here, so it must not change later; a null
        // target throws.
        result = 31 * result + target.hashCode();
        cachedHash = result;
    }

    /**
     * Invokes the subscriber method on the target with the given event.
     *
     * @param event The response
     * @throws IllegalStateException
     *         if this handler has been invalidated
     * @throws InvocationTargetException
     *         if calling the method flopped
     */
    public void dispatch(final Object event) throws InvocationTargetException {

        if (!valid) {
            throw new IllegalStateException(this + " has been invalidated and can no longer handle events.");
        }

        try {
            method.method.invoke(target, event);
        } catch (final IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (final InvocationTargetException e) {
            // Errors thrown by the subscriber propagate unwrapped; checked and runtime exceptions
            // stay wrapped in InvocationTargetException.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            } else {
                throw e;
            }
        }
    }

    @Override
    public final boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final EventHandler other = (EventHandler) obj;
        // Targets match by identity, so two equal but distinct subscriber objects get separate
        // handlers.
        return method.equals(other.method) && (target == other.target);
    }

    @Override
    public final int hashCode() {
        return cachedHash;
    }
}
