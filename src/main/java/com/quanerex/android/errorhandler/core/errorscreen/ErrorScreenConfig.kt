package com.quanerex.android.errorhandler.core.errorscreen

import android.view.View

/**
 * Configuration data class for a ui_component_errorhandler error screen.
 * */
data class ErrorScreenConfig(val title: String,
    val subtitle: String,
    val retryListener: View.OnClickListener?) {
  /**
   * Declared outside the constructor, so it is excluded from equals, hashCode, copy and toString.
   */
  var errorCode: String? = null
}
