/*
 * Predicate for removeIf on permission lists: type 0 matches only WRITE_EXTERNAL_STORAGE, while
 * any other type, as in acceptAll, matches every string.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import android.Manifest
import java.util.function.Predicate

class ExternalStoragePermissionFilter(val type: Int) : Predicate<String> {
    companion object {
        val storagePermissionFilter = ExternalStoragePermissionFilter(0)
        val acceptAll = ExternalStoragePermissionFilter(1)
    }

    override fun test(t: String): Boolean = when (type) {
        0 -> {
            t == Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        else -> {
            true
        }
    }
}
