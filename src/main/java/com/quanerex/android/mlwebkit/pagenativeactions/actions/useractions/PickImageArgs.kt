/*
 * Holds the pick_image arguments: max_size is read through f, while is_base64 and mime_types use
 * withDefault with false and an empty list.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f
import java.util.ArrayList

class PickImageArgs(args: ReadOnlyMap) {
    val maxSize: Double? by f(args, "max_size")
    val isBase64: Boolean by args.withDefault(false, "is_base64")
    val mimeTypes: ArrayList<String> by args.withDefault(ArrayList<String>(), "mime_types")
}
