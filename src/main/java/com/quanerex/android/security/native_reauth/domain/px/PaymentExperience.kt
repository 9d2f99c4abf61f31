package com.quanerex.android.security.native_reauth.domain.px

import java.io.Serializable

/**
 * The px part of a reauth operation's context, sent to the server as the caller gave it.
 */
class PaymentExperience : Serializable
