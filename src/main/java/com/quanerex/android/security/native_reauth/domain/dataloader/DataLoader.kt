package com.quanerex.android.security.native_reauth.domain.dataloader

import java.io.Serializable

/**
 * The dataloader part of a reauth operation's context, sent to the server as the caller gave it.
 */
class DataLoader : Serializable
