package com.quanerex.android.networking.bus;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Finds the handler methods of a subscriber; each is kept with the request identifiers it
 * handles.
 */
@Deprecated
final class AnnotatedHandlerFinder {

    private AnnotatedHandlerFinder() {
    }

    /**
     * A handler method and the request identifiers it applies to. Two are equal when both the
     * method and the identifiers are.
     */
    static final class IdentifiedMethods {

        private final Method method;
        private final int[] identifiers;

        IdentifiedMethods(final Method method, final int[] identifiers) {
            this.method = method;
            this.identifiers = Arrays.copyOf(identifiers, identifiers.length);
        }

        Method getMethod() {
            return method;
        }

        int[] getIdentifiers() {
            return identifiers;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IdentifiedMethods)) {
                return false;
            }
            final IdentifiedMethods other = (IdentifiedMethods) obj;
            return method.equals(other.method) && Arrays.equals(identifiers, other.identifiers);
        }

        @Override
        public int hashCode() {
            return 31 * method.hashCode() + Arrays.hashCode(identifiers);
        }
    }
}
