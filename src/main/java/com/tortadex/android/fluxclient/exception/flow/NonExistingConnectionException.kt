/*
 * Unchecked exception whose message is required and exposed as a property.
 */
package com.tortadex.android.fluxclient.exception.flow

class NonExistingConnectionException(override val message: String): RuntimeException(message)
