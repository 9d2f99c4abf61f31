/*
 * Signals a type the required constraint cannot handle, naming the type.
 */
package com.quanerex.android.addresses.core.core.exceptions

class NotSupportedRequiredTypeException(type: Class<*>) : AddressesCoreException("${type.simpleName} is not supported by required constraint, please add id.")
