/*
 * Provides a String from a single no-argument call.
 */
package com.tortadex.android.echo_modules;

public interface StringSupplier {
    String apply();
}
