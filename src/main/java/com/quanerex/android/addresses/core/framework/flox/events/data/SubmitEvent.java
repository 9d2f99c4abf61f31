/*
 * Declares SubmitEvent as a final class with no fields or methods.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data;

public final class SubmitEvent {}
