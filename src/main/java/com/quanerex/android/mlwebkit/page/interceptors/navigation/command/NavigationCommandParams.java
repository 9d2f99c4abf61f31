/*
 * Immutable value that carries whether a navigation came from a server-side redirect; equality,
 * hash code and text form all come from that one flag.
 */
package com.quanerex.android.mlwebkit.page.interceptors.navigation.command;

public final class NavigationCommandParams {
    public final boolean isServerSideRedirect;

    public NavigationCommandParams(boolean isServerSideRedirect) {
        this.isServerSideRedirect = isServerSideRedirect;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationCommandParams)) {
            return false;
        }
        return this.isServerSideRedirect == ((NavigationCommandParams) obj).isServerSideRedirect;
    }

    @Override
    public final int hashCode() {
        // There are only two possible hashes, 0 for false and 1 for true, which agrees with equals
        // because equal objects always share the flag.
        boolean serverSideRedirect = this.isServerSideRedirect;
        if (!serverSideRedirect) {
            return 0;
        }
        return 1;
    }

    @Override
    public String toString() {
        return "Params(isServerSideRedirect=" + this.isServerSideRedirect + ")";
    }
}
