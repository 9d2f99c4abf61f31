/*
 * Signals a disallowed method call, naming the method to use instead.
 */
package com.quanerex.android.addresses.core.core.exceptions

class InvalidMethodException(method: String, actualMethod: String) : AddressesCoreException("You shouldn't use the method $method. Use $actualMethod instead.")
