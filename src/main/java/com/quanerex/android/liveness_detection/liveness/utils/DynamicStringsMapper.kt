package com.quanerex.android.liveness_detection.liveness.utils

import android.content.Context

/**
 * The texts handed to the face scanner in place of its own strings: string resource id -> text.
 */
object DynamicStringsMapper {

    var stringsMap: HashMap<Int, String> = HashMap()

    /**
     * The id of the app's string resource [name]; 0 when there is none or no context.
     */
    fun getStringResourceId(context: Context?, name: String): Int =
        context?.resources?.getIdentifier(name, "string", context.packageName) ?: 0
}
