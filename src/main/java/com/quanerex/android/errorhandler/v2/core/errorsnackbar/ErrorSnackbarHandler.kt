/*
 * Declares an empty singleton whose name KeepName keeps intact.
 */
package com.quanerex.android.errorhandler.v2.core.errorsnackbar

import com.google.android.gms.common.annotation.KeepName

@KeepName
object ErrorSnackbarHandler
