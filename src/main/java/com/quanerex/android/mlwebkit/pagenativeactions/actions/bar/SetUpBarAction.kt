package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

/**
 * Private, so usable only within this file.
 */
private class SetUpBarActionException(message: String): Exception(message)
