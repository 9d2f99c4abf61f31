/*
 * Signals a method the request performer does not support, naming it.
 */
package com.quanerex.android.addresses.core.core.exceptions

class UnsupportedFloxNetworkOperationException(method: String) : AddressesCoreException("Method $method not supported in request performer")
