/*
 * A view-created callback whose invoke does nothing.
 */
package com.quanerex.android.errorhandler.core.errorscreen

import kotlin.jvm.functions.Function0

internal object NetworkErrorViewCreatedAction : Function0<Unit> {
  override fun invoke() {
    //No impl
  }
}
