/*
 * Common unchecked base for this module's exceptions; the message defaults to empty.
 */
package com.quanerex.android.addresses.core.core.exceptions

abstract class AddressesCoreException(message: String = "", throwable: Throwable? = null) :
    RuntimeException(message, throwable)
