/*
 * Wraps an Android Context, kept as a public read-only property.
 */
package com.quanerex.android.security.native_reauth.data.attestation

import android.content.Context

class MobileDeviceProfileSessionMapper(val context: Context)
