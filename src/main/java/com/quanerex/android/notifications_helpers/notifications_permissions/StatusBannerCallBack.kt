package com.quanerex.android.notifications_helpers.notifications_permissions

/**
 * A screen that can host the notification permission status banner (BannerBuilder decides whether
 * it shows).
 */
interface StatusBannerCallBack
