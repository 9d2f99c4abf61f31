/*
 * Contract for permission handling: a suspending check on RequestActionData, and the JsResult to
 * return when permissions are not granted.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.security

import android.content.Context
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.model.RequestActionData

interface PermissionsCallback {
    
    fun onPermissionsNotGranted(context: Context): JsResult

    suspend fun checkPermissions(context: Context, data: RequestActionData): Any
}
