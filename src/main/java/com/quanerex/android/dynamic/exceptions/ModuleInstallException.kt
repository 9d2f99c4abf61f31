/*
 * Sealed PlayCoreException branch; every concrete subtype must carry an ErrorCodeContext error.
 */
package com.quanerex.android.dynamic.exceptions

import com.quanerex.android.errorhandler.utils.ErrorCodeContext

sealed class ModuleInstallException : PlayCoreException() {
    abstract val error: ErrorCodeContext
}
