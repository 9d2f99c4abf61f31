package com.quanerex.android.security.native_reauth.domain.withdraw

import java.io.Serializable

/**
 * The withdraw part of a reauth operation's context, sent to the server as the caller gave it.
 */
class Withdraw : Serializable
