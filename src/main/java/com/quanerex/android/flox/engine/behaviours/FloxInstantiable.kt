/*
 * Contract for objects that expose a flox id and resolve their Flox, which may be null, from a
 * Context.
 */
package com.quanerex.android.flox.engine.behaviours

import android.content.Context
import com.quanerex.android.flox.engine.Flox

interface FloxInstantiable {
    fun getFlox(context: Context): Flox?
    val floxId: String?
}
