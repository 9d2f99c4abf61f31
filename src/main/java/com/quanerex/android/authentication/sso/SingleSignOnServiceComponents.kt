/*
 * Holds the application context passed in, exposed as a public property.
 */
package com.quanerex.android.authentication.sso

import android.content.Context

class SingleSignOnServiceComponents(applicationContext: Context) {
    val context = applicationContext
}
