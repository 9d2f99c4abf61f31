package com.quanerex.android.local.storage.repository

import java.io.Serializable

/**
 * Defines the StorableType interface for what type the repository data will be processed
 */
internal sealed class StorableType : Serializable
