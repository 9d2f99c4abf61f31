/*
 * Carries a found value as the success case of LoginUtils.
 */
package com.quanerex.android.dynamic.models

import com.quanerex.android.login.LoginUtils

data class Success<out T>(val value: T) : LoginUtils()
