package com.quanerex.android.local.storage.util

import android.content.Context

/**
 * Holds the Context whose cache directory the file storage uses.
 */
internal class DeviceCacheStorage(val context: Context)
