package com.quanerex.android.networking;

/**
 * The response type of a method that names none: the type argument of its {@link Callback} is
 * used instead.
 */
public final class NoClass {

    private NoClass() {
    }
}
