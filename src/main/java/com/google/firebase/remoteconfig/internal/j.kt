package com.google.firebase.remoteconfig.internal

import java.io.File
import java.io.IOException

/**
 * Merged class whose role is picked by [a]; other parts add the roles their files construct.
 * 1: the monitor that guards the crypto alias kept in local storage (AliasProvider reads it and the
 * RSA crypto service writes it while holding this object).
 * The file system of the on-demand resources disk cache: [b] deletes a file.
 * Built with a value, it holds that value in [c] (the reauth store configuration, 8; the KYC
 * options' empty configuration, 28).
 */
class j(@JvmField val a: Int) {

    @JvmField
    var c: Any? = null

    constructor(value: Any?, kind: Int) : this(kind) {
        c = value
    }

    /** Deletes [file]; a file that is already gone is not an error, one that stays is. */
    @Throws(IOException::class)
    fun b(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }
}
