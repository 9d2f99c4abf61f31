/*
 * Another sealed ModuleInstallException branch; concrete subtypes provide the ErrorCodeContext.
 */
package com.quanerex.android.dynamic.exceptions

import com.quanerex.android.errorhandler.utils.ErrorCodeContext

sealed class PlayStoreNotFoundException : ModuleInstallException() {
    abstract override val error: ErrorCodeContext
}
