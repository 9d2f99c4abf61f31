package com.quanerex.android.commons.core.logout;

/** The {@link LogoutRegistry} under the name its callers use. */
public final class LogoutNotifier extends LogoutRegistry {

    private LogoutNotifier() {
    }
}
