package com.quanerex.android.errorhandler.v2.core.errorsnackbar

import android.view.View

data class ErrorSnackbarConfig(
    @JvmField val message: String,
    @JvmField val retryListener: View.OnClickListener?
) {
    /**
     * Set after construction, so not in equals, hashCode, copy or toString.
     */
    @JvmField
    var actionLabel: String? = null

    /** The code shown on the snackbar for a server error; null for a network error. */
    @JvmField
    var errorCode: String? = null
}
