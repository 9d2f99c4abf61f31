/*
 * Wraps a context that only this module can construct or read.
 */
package com.quanerex.android.security_two_fa.totpinapp

import android.content.Context

class DeviceIdProvider internal constructor(internal val context: Context)
