/*
 * Builds a new NotificationCenterPresenter on each call by wrapping the context and a fresh
 * SwipeToRefreshService in a ComponentConverter.
 */
package com.quanerex.notificationcenter.service

import android.content.Context
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter

object NotificationCenterPresenterFactory {
    @JvmStatic
    fun create(context: Context) =
        NotificationCenterPresenter(
            ComponentConverter(
                context,
                SwipeToRefreshService()
            )
        )
}
