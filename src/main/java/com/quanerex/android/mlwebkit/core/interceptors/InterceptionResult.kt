/*
 * Declares a two-state outcome for interception steps: Handled or Unhandled.
 */
package com.quanerex.android.mlwebkit.core.interceptors

enum class InterceptionResult {
    Handled, Unhandled
}
