package com.quanerex.android.mlwebkit.utils.extensions

import android.os.Bundle

/**
 * The bundle's entries as a map for the page (key order as the bundle keeps them).
 */
@Suppress("DEPRECATION")
fun Bundle.toMap(): Map<String, Any?> = keySet().associateWith { get(it) }
