package com.google.firebase.remoteconfig.internal

import java.io.File
import java.io.IOException

/**
 * Merged class whose role is picked by [a]; other parts add the roles their files construct.
 * 1: the monitor that guards the crypto alias kept in local storage (AliasProvider reads it and the
 * RSA crypto service writes it while holding this object).
 * The file system of the on-demand resources disk cache: [b] deletes a file.
 */
class j(@JvmField val a: Int) {

    /** Deletes [file]; a file that is already gone is not an error, one that stays is. */
    @Throws(IOException::class)
    fun b(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }
}
