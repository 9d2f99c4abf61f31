/*
 * Empty serializable class, declared open so it can be subclassed, that stands for block details.
 */
package com.quanerex.android.security.native_reauth.domain

import java.io.Serializable

public open class BlockResponse : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
