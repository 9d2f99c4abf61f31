package com.quanerex.android.security.native_reauth.domain.crypto

import java.io.Serializable

/**
 * The crypto part of a reauth operation's context, sent to the server as the caller gave it.
 */
class CryptoData : Serializable
