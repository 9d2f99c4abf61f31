package com.quanerex.android.notifications_helpers.notifications_permissions

import android.content.Context

/** Built for the screen whose banner it decides on; [statusBannerCallBack] is that screen. */
class BannerBuilder(val statusBannerCallBack: StatusBannerCallBack) {

    fun mustShowBanner(context: Context): Boolean {
        throw NullPointerException()
    }
}
