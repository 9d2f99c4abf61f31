/*
 * Keeps the Android Context it is constructed with but declares no members that use it.
 */
package com.quanerex.android.security.native_reauth.ui.utils

import android.content.Context

internal class ReauthAdapterUtil (private val context: Context) {
}
