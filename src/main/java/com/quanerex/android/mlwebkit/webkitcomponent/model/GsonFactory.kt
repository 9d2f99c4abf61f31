/*
 * Function object that returns a new Gson on each invoke.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.model

import com.google.gson.Gson

internal object GsonFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
