package com.quanerex.android.authentication;

/**
 * Event to notify that a credential should be saved on the Smart Lock.
 */
public final class SmartLockSaveCredentialEvent extends AuthEvent {
}
