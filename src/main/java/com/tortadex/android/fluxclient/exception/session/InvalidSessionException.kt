package com.tortadex.android.fluxclient.exception.session

/**
 * Throwable subclass with no message, visible only inside this module.
 */
internal class InvalidSessionException : Throwable()
