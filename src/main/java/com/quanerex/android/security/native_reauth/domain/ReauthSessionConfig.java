/*
 * Declares a final class with no fields or methods.
 */
package com.quanerex.android.security.native_reauth.domain;

public final class ReauthSessionConfig {
}
