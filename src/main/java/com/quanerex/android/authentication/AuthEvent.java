package com.quanerex.android.authentication;

/**
 * Base class of the authentication events.
 */
public abstract class AuthEvent {
}
