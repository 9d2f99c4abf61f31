package com.quanerex.android.commons.core.logout;

/**
 * Marks what lives only for the signed-in user's session and registers with
 * {@link LogoutRegistry} while it does.
 */
public interface LogoutListener {
}
