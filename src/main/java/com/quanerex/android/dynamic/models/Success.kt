package com.quanerex.android.dynamic.models

import com.quanerex.android.login.LoginUtils

data class Success(val value: Any?) : LoginUtils()
