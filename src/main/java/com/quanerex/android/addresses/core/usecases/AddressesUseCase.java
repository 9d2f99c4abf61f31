/*
 * Keeps no state; the constructor takes one argument and stores nothing.
 */
package com.quanerex.android.addresses.core.usecases;

public final class AddressesUseCase {
    public AddressesUseCase(com.google.firebase.perf.logging.b logger) {
    }
}
