package com.quanerex.android.hub.ui.activity.subscriber

/**
 * A screen that receives the login events LoginSuccessSubscriber picks up.
 */
interface LoginEventListener
