/*
 * Declares NetworkConfig as an abstract class with no members, so it cannot be instantiated
 * directly.
 */
package com.quanerex.android.addresses.core.core.network;

public abstract class NetworkConfig {}
