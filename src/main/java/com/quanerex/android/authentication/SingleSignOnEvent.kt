/*
 * Wraps one Session as an immutable event value with data-class equality.
 */
package com.quanerex.android.authentication

data class SingleSignOnEvent(val session: Session)
