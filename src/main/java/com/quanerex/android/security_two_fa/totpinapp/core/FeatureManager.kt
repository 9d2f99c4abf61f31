/*
 * Holds an application Context exposed to the module; declares no behavior.
 */
package com.quanerex.android.security_two_fa.totpinapp.core

import android.content.Context

class FeatureManager(internal val appContext: Context) {

}
