package com.quanerex.android.security.native_reauth.domain.payment

import java.io.Serializable

/**
 * The payment part of a reauth operation's context, sent to the server as the caller gave it.
 */
class Payment : Serializable
