/*
 * Single-method contract that takes a Context; @KeepName keeps its name through code shrinking.
 */
package com.quanerex.android.dynamic.utils

import android.content.Context
import com.google.android.gms.common.annotation.KeepName

@KeepName
interface DynamicConfigurable {
    fun configure(context: Context)
}
