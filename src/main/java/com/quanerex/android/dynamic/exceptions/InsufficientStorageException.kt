/*
 * Sealed ModuleInstallException branch; concrete subtypes must supply their own ErrorCodeContext.
 */
package com.quanerex.android.dynamic.exceptions

import com.quanerex.android.errorhandler.utils.ErrorCodeContext

sealed class InsufficientStorageException : ModuleInstallException() {
    abstract override val error: ErrorCodeContext
}
