/*
 * Holds the application context rather than the context passed in.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context

class DefaultKvsStorageFactory(context: Context) {

    val context: Context = context.applicationContext
}
