/*
 * Holds a constant, read-only set of two package names built with Kotlin's setOf; the abstract
 * class exposes nothing else.
 */
package com.quanerex.android.authentication.signature;

import java.util.Set;

public abstract class SignatureWhitelist {

    // Trusted package names
    public static final Set<String> TRUSTED_PACKAGES = kotlin.collections.SetsKt.setOf(
            new String[]{
                    "com.quanerex",
                    "com.mercadopago.wallet"
            });
}
