package com.quanerex.android.networking.bus;

import com.quanerex.android.networking.Request;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Wraps a 'handler' method on a specific object.
 */
@Deprecated
@SuppressFBWarnings(
        value = {"EQUALS_HAS_MORE_FIELDS_THAN_HASHCODE", "HASHCHODE_HAS_MORE_FIELDS_THAN_EQUALS"},
        justification =
                "Compute hash code eagerly since we know it will be used frequently and we cannot estimate the runtime"
                        + " of the target's hashCode call."
)
class EventHandler {

    /** Object sporting the handler method. */
    private final Object target;
    /** Handler method. */
    private final AnnotatedHandlerFinder.IdentifiedMethods method;
    /** Object hash code. */
    private final int hashCode;
    /** Object validity flag. */
    private boolean valid;

    /**
     * Constructs a new {@code EventHandler}.
     *
     * @param target The object with the handler method.
     * @param method Handler method wrapper.
     */
    public EventHandler(Object target, AnnotatedHandlerFinder.IdentifiedMethods method) {
        this.valid = true;
        Objects.requireNonNull(target, "EventHandler target cannot be null.");
        Objects.requireNonNull(method, "EventHandler method cannot be null.");
        this.target = target;
        this.method = method;

        // Lets invoke() reach non-public handler methods. Without it, handleEvent would get an
        // IllegalAccessException for them and turn it into an AssertionError.
        method.getMethod().setAccessible(true);

        // Compute hash code eagerly since we know it will be used frequently and we cannot estimate the runtime of the
        // target's hashCode call.
        final int PRIME = 31;
        // Computed once, so a later change in target.hashCode() is not reflected. For example, a
        // method hash of 5 and a target hash of 7 give 31 * (31 + 5) + 7 = 1123.
        hashCode = (PRIME * (PRIME + method.hashCode())) + target.hashCode();
    }

    /**
     * Checks if this instance is equals to another object.
     *
     * @param obj The other {@link Object}
     *
     * @return {@code true} if they are equals, {@code false} otherwise.
     */
    @Override
    public boolean equals(Object obj) {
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
        // The target is compared by identity, so two distinct but equal targets give two separate
        // handlers. Identity-equal targets also share a hashCode, which keeps this consistent with
        // hashCode().
        return (method.equals(other.method)) && (target == other.target);
    }

    /**
     * Invoke the wrapped handler method to handle {@code event}.
     *
     * @param event The event to handle. This should be typed as one of the handler method's accepted parameter types to
     * avoid an {@link IllegalArgumentException}.
     *
     * @throws java.lang.IllegalArgumentException If {@code event} is of the wrong type.
     * @throws java.lang.IllegalStateException If this object has been invalidated by a call to {@link
     * #invalidate()}.
     * @throws InvocationTargetException If the wrapped method throws any {@link Throwable} that is not an {@link
     * Error}. {@code Error}s are propagated as-is.
     */
    public void handleEvent(Object event, Request request) throws InvocationTargetException {
        // Invalidation is one-way: nothing in this class sets valid back to true.
        if (!valid) {
            throw new IllegalStateException(toString() + " has been invalidated and can no longer handle events.");
        }
        try {
            Method handlerMethod = method.getMethod();
            // Handlers declaring exactly one parameter receive only the event. Any other arity is
            // called with both event and request.
            if (handlerMethod.getParameterTypes().length == 1) {
                handlerMethod.invoke(target, event);
            } else {
                handlerMethod.invoke(target, event, request);
            }
        } catch (IllegalAccessException e) {
            // Not expected, since the constructor already made the method accessible.
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // Errors thrown by the handler are unwrapped and rethrown as-is. Any other cause stays
            // wrapped in the InvocationTargetException.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw e;
        }
    }

    /**
     * Returns a readable representation of this handler.
     *
     * @return The string representation.
     */
    @Override
    public String toString() {
        return "EventHandler{"
                + "target=" + target
                + ", method=" + method.getMethod().getName()
                + " in " + method.getMethod().getDeclaringClass().getName()
                + ", hashCode=" + hashCode
                + ", valid=" + valid
                + '}';
    }

    /**
     * Checks if this handler applies for the {@code identifier} specified.
     *
     * @param identifier The identifier to check against.
     *
     * @return {@code true} if it does, {@code false} otherwise.
     */
    public boolean appliesForIdentifier(int identifier) {
        // A handler with no identifiers applies to nothing.
        for (int eventIdentifier : method.getIdentifiers()) {
            if (identifier == eventIdentifier) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the hash code of the object.
     *
     * @return Hash code.
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Invalidates this object.
     */
    public void invalidate() {
        valid = false;
    }

    /**
     * Checks if this instance is valid.
     *
     * @return {@code true} if it is valid, {@code false} otherwise.
     */
    public boolean isValid() {
        return valid;
    }
}
