/*
 * Turns an AbstractNotification into a platform Notification. build first collects text, title,
 * style, colour and thumbnail from the notification, then makes two PendingIntents that both carry
 * the notification as an extra: a tap opens NotificationContentHandler and a dismissal goes to
 * DismissBroadcastReceiver. It sets the fixed builder fields and then runs the helper setters in
 * order, and each helper skips its step when the value is null or the feature is off. The channel
 * id is applied only on Android O and later.
 */
package com.quanerex.android.notifications.managers

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.tortadex.driver.R
import com.quanerex.android.notifications.broadcastreceivers.DismissBroadcastReceiver
import com.quanerex.android.notifications.channels.NotificationChannelUtils
import com.quanerex.android.notifications.commons.utils.NotificationUtils
import com.quanerex.android.notifications.commons.utils.NotificationUtilsRefactoring
import com.quanerex.android.notifications.handlers.NotificationContentHandler
import com.quanerex.android.notifications.types.AbstractNotification

class NotificationBuilder(private val context: Context) {

    /**
     * The request code is the hash of notificationId, so two notifications with the same id map to
     * the same PendingIntent slot and their extras are handled by the flags from
     * getPendingIntentFlags.
     */
    private fun getContentPendingIntent(notif: AbstractNotification): PendingIntent {
        val flag: Int = NotificationUtilsRefactoring.getPendingIntentFlags(false)
        val intent = Intent(context, NotificationContentHandler::class.java)
        intent.putExtra("notification_instance", notif)
        intent.putExtra("track", notif.notificationTrack)
        return PendingIntent.getActivity(context, notif.notificationId.hashCode(), intent, flag)
    }

    /**
     * This shares the request code with the content intent without a clash, because a broadcast
     * PendingIntent and an activity PendingIntent are matched separately.
     */
    private fun getDismissPendingIntent(notif: AbstractNotification): PendingIntent {
        val flag: Int = NotificationUtilsRefactoring.getPendingIntentFlags(false)
        val intent = Intent(context, DismissBroadcastReceiver::class.java)
        intent.putExtra("notification_instance", notif)
        return PendingIntent.getBroadcast(context, notif.notificationId.hashCode(), intent, flag)
    }

    /**
     * getIdentifier returns 0 when the app package has no drawable with this name.
     */
    private fun getNotificationIconId(): Int {
        return context.resources.getIdentifier(NOTIF_ICON, DRAWABLE, context.packageName)
    }

    /**
     * Build a notification given the abstract notification, common priority and the channel where it will be set
     *
     * @return the built notification
     */
    fun build(notif: AbstractNotification, priority: Int, notificationChannel: String? = null, notificationManager: NotificationManager): Notification {
        val text = notif.getNotificationText(context)
        val title = notif.getNotificationTitle(context)
        val style = notif.createNotificationStyle(context)
        val color = context.resources.getColor(R.color.notif_background_color)
        val thumbnail = notif.getThumbnail(context)
        val contentIntent = getContentPendingIntent(notif)

        val dismissIntent = getDismissPendingIntent(notif)
        // The builder is created without a channel; setChannelId adds one later on newer systems.
        val builder = NotificationCompat.Builder(context)
        val iconId = getNotificationIconId()
        builder.run {
            setSmallIcon(iconId)
            setAutoCancel(true)
            setColor(color)
            setDeleteIntent(dismissIntent)
            setTicker(text)
            setContentTitle(title)
            setContentText(text)
            setContentIntent(contentIntent)
            setPriority(priority)
        }
        // These run after the base fields, so setRemoteView's custom view is the last change to
        // the content.
        setChannelId(notif, notificationChannel, notificationManager, builder)
        setStyle(builder, style)
        setLights(builder, notif, color)
        setSound(builder, notif)
        setLargeIcon(builder, thumbnail)
        setActions(builder, notif)
        setRemoteView(builder, notif)
        return builder.build()
    }

    /**
     * map is used only for its side effect; a null action list or an action that returns null adds
     * nothing.
     */
    internal fun setActions(builder: NotificationCompat.Builder, notif: AbstractNotification) {
        val actions = notif.notificationActions
        actions?.map {
            it.getNotificationAction(context, notif)?.run {
                builder.addAction(this)
            }
        }
    }

    /**
     * An explicit channel wins: with notificationChannel "alerts", that id is used whatever
     * notif.channelType is. With null, the id is looked up from the configured channel mappings by
     * channelType.
     */
    internal fun setChannelId(notif: AbstractNotification, notificationChannel: String?, notificationManager: NotificationManager, builder: NotificationCompat.Builder) {
        if (NotificationUtils.isAndroidOSystemVersionOrLater()) {
            val channel = notificationChannel
                    ?: NotificationChannelUtils.getChannelId(notificationManager.configuration.channels,
                            notif.channelType)
            builder.setChannelId(channel)
        }
    }

    /**
     * The LED reuses the background colour and blinks 1000 ms on and 5000 ms off.
     */
    internal fun setLights(builder: NotificationCompat.Builder, notif: AbstractNotification, color: Int) {
        val lights = notif.isLightEnabled
        if (lights) {
            builder.setLights(color, LIGTH_ONMS_CONSTANT, LIGTH_OFFMS_CONSTANT)
        }
    }

    fun setRemoteView(builder: NotificationCompat.Builder, abstractNotification: AbstractNotification) {
        if (abstractNotification.isCustom) {
            builder.setCustomContentView(abstractNotification.getRemoteView(context))
        }
    }

    internal fun setSound(builder: NotificationCompat.Builder, notif: AbstractNotification) {
        // getDefaultUri can return null when no default notification sound is set, so sound is
        // skipped in that case even if it is enabled.
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        if (notif.isSoundEnabled && soundUri != null) {
            builder.setSound(soundUri)
        }
    }

    /**
     *
     * Build a notification given the abstract notification and the common priority
     *
     * @return the built notification
     */
    fun build(notif: AbstractNotification, priority: Int, notificationManager: NotificationManager): Notification {
        // Passing null makes setChannelId look up the channel from the notification's channelType.
        return build(notif, priority, null, notificationManager)
    }

    internal fun setLargeIcon(builder: NotificationCompat.Builder, icon: Bitmap?) {
        if (icon != null) {
            builder.setLargeIcon(icon)
        }
    }

    internal fun setStyle(builder: NotificationCompat.Builder, style: NotificationCompat.Style?) {
        if (style != null) {
            builder.setStyle(style)
        }
    }

    companion object {
        //drawable will be replaced in apps compile time, an .aar file can not have this resource by defaults

        private val NOTIF_ICON = "notif_notification_icon"
        /**
         * LED on and off durations in milliseconds, used by setLights.
         */
        private val LIGTH_ONMS_CONSTANT = 1000
        private val LIGTH_OFFMS_CONSTANT = 5000
        private val DRAWABLE = "drawable"
    }
}
