package com.quanerex.android.authentication.sso

import android.content.Context

class SingleSignOnServiceComponents(applicationContext: Context) {
    private val context = applicationContext
}
