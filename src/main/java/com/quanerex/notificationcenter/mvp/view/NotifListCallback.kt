package com.quanerex.notificationcenter.mvp.view

/**
 * A screen that shows the notification list the presenter fills.
 */
interface NotifListCallback
