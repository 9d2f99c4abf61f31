package com.quanerex.android.notifications_helpers.notifications_permissions

import android.content.Context

class BannerBuilder {

    fun mustShowBanner(context: Context): Boolean {
        throw NullPointerException()
    }
}
