/*
 * Decides whether an arriving notification may be shown. validate runs its checks in a fixed order
 * and stops at the first failure, recording a discard_reason extra track on the notification so
 * the caller's DISCARD event carries it. A schedule_cancel type also cancels the matching
 * scheduled notification. isNotificationDismiss is asked before validate and claims every
 * DismissNotification, driving its dismiss processing and auto-dismiss tracking.
 */
package com.quanerex.android.notifications.managers

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.channels.NotificationChannelUtils
import com.quanerex.android.notifications.types.AbstractNotification
import com.quanerex.android.notifications.types.DismissNotification

internal class NotificationManagerValidator {

    fun validate(
        context: Context,
        meliNotif: AbstractNotification,
        notificationManagerCompat: NotificationManagerCompat,
        scheduleNotificationManager: ScheduleNotificationManager
    ): Boolean {

        // The first failing check sets the reason. For example, a silent notification arriving
        // while system notifications are off is recorded as silent_notification, not
        // settings_disabled.
        if (isNotificationCancelSchedule(meliNotif)) {
            cancelScheduledNotif(scheduleNotificationManager, context, meliNotif)
            addDiscardReason(meliNotif, "scheduled_cancelled")
            return false
        }
        if (isSilentNotification(meliNotif)) {
            addDiscardReason(meliNotif, "silent_notification")
            return false
        }
        if (!areNotificationsEnabled(notificationManagerCompat)) {
            addDiscardReason(meliNotif, "settings_disabled")
            return false
        }
        if (!isShowEnabled(context, meliNotif)) {
            addDiscardReason(meliNotif, "show_disabled")
            return false
        }
        if (!notificationChannelEnabled(context, meliNotif)) {
            addDiscardReason(meliNotif, "channel_disabled")
            return false
        }
        // Empty text, an empty title, or a refusal from the notification's own shouldNotify all
        // map to invalid_payload; shouldNotify is not called when text or title is empty.
        if (!(checkValidNotificationTextAndTitle(context, meliNotif) &&
                shouldNotify(context, meliNotif))) {
            addDiscardReason(meliNotif, "invalid_payload")
            return false
        }
        if (!checkValidUser(meliNotif)) {
            addDiscardReason(meliNotif, "invalid_user")
            return false
        }
        return true
    }

    private fun addDiscardReason(meliNotification: AbstractNotification, discardReason: String) {
        meliNotification.addExtraTrack("discard_reason", discardReason)
    }

    fun notificationChannelEnabled(context: Context, meliNotif: AbstractNotification): Boolean {
        // Channels are read from the locator's manager, not from whichever manager called
        // validate.
        return NotificationChannelUtils.isNotificationChannelEnabled(context,
                                         NotificationsServiceLocator.getNotificationManager().configuration.channels,
                                         meliNotif.channelType)
    }

    private fun cancelScheduledNotif(
        manager: ScheduleNotificationManager,
        context: Context,
        meliNotification: AbstractNotification
    ) {
        manager.cancelScheduledNotification(context, meliNotification, null)
    }

    private fun checkValidNotificationTextAndTitle(context: Context, meliNotification: AbstractNotification): Boolean {
        return !(TextUtils.isEmpty(meliNotification.getNotificationText(context)) ||
                TextUtils.isEmpty(meliNotification.getNotificationTitle(context)))
    }

    private fun isSilentNotification(meliNotification: AbstractNotification): Boolean {
        return meliNotification.isSilent
    }

    internal fun isShowEnabled(context: Context, meliNotif: AbstractNotification): Boolean {
        return meliNotif.isShowEnabled(context)
    }

    private fun checkValidUser(meliNotification: AbstractNotification): Boolean {
        // Passes when the notification has no userId; otherwise only when isUserLoggedIn is true
        // and the session string equals userId. For example, userId "42" with isUserLoggedIn false
        // compares against "" and fails.
        val isUserLoggedIn = c.Y()
        val session = if (isUserLoggedIn) c.M() else ""
        return TextUtils.isEmpty(meliNotification.userId) || (isUserLoggedIn && (session == meliNotification.userId))
    }

    fun areNotificationsEnabled(notificationManagerCompat: NotificationManagerCompat): Boolean {
       return notificationManagerCompat.areNotificationsEnabled()
    }

    fun isNotificationCancelSchedule(meliNotif: AbstractNotification): Boolean {
        // An exact, case-sensitive string match on the type.
        return "schedule_cancel" == meliNotif.notificationType
    }

    fun isNotificationDismiss(
        meliNotif: AbstractNotification,
        dismissNotificationManager: DismissNotificationManager?,
        notificationManager: NotificationManager
    ): Boolean {

        // Returns true for every DismissNotification, whatever doProcessDismiss returns, so the
        // caller drops it without ARRIVE or validation. With a null dismiss manager, the key and
        // tracking calls are skipped but the result is still true.
        var isDismiss = false
        if (meliNotif is DismissNotification) {
            val bundle = Bundle()
            bundle.putString("source", "dismiss_notification")

            val notificationKey = dismissNotificationManager?.createNotificationKey(meliNotif.notificationId)
            dismissNotificationManager?.setTrackAutoDismissInfo(meliNotif, notificationKey, bundle)

            if (meliNotif.doProcessDismiss(dismissNotificationManager)) {
                dismissNotificationManager?.trackAutoDismissEvent(meliNotif, notificationManager)
            }
            isDismiss = true
        }
        return isDismiss
    }

    fun shouldNotify(context: Context, meliNotif: AbstractNotification): Boolean {
        return meliNotif.shouldNotify(context)
    }

}
