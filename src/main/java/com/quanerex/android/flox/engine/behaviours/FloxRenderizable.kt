/*
 * A flox instantiable that also exposes its container brick id and can build that brick from a
 * context.
 */
package com.quanerex.android.flox.engine.behaviours

import android.content.Context
import com.quanerex.android.flox.engine.flox_models.FloxBrick

interface FloxRenderizable : FloxInstantiable {
    val containerBrickId: String?
    fun getContainerBrick(context: Context): FloxBrick<*>?
}
