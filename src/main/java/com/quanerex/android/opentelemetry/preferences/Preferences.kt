package com.quanerex.android.opentelemetry.preferences

import android.content.SharedPreferences

/**
 * The OpenTelemetry module's stored settings: the shared preferences its initializer writes the
 * B3 propagator switch into.
 */
class Preferences(@JvmField val sharedPreferences: SharedPreferences)
