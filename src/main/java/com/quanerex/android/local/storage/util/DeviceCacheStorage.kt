package com.quanerex.android.local.storage.util

import android.content.Context

/**
 * Holds a Context only; the class declares no members of its own.
 */
internal class DeviceCacheStorage(private val context: Context)
