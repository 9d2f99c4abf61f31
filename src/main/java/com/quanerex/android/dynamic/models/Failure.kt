/*
 * Holds a Throwable as a LoginUtils subtype, with data-class equality based on that exception.
 */
package com.quanerex.android.dynamic.models

import com.quanerex.android.login.LoginUtils

data class Failure(val exception: Throwable) : LoginUtils()
