package com.quanerex.android.notifications.channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.notifications.commons.constants.NotificationConstants.NOTIFICATIONS
import com.quanerex.android.notifications.commons.utils.NotificationUtils
import com.quanerex.android.notifications.managers.Configuration

internal object NotificationChannelUtils {
    private const val DEFAULT_CHANNEL_TYPE = "default"

    /**
     *  create Channels by given configuration
     */
    fun createNotificationChannels(context: Context, configuration: Configuration) {
        // An empty list returns here, so no channel is created or deleted, not even the default
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && configuration.channels.isNotEmpty()) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            createAllChannels(context, notificationManager, configuration.channels)
        }
    }

    /**
     * Create/Update all Notification Channels. Each existing channel not contained under new channels received will be deleted.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createAllChannels(
        context: Context,
        notificationManager: NotificationManager,
        meliNotificationChannels: ArrayList<MeliNotificationChannelMapping>,
    ) {
        // Runs before deleteOldChannels so that the default id is already in the list it compares
        // against. Without it, a missing default channel would be deleted and never recreated. It
        // adds to the caller's list, so configuration.channels gains the default entry too.
        createDefaultChannelIfNotExist(context, meliNotificationChannels)
        // Only ids absent from the new list are deleted. Ids still present go to
        // createNotificationChannel below, which updates an existing channel instead of replacing
        // it.
        deleteOldChannels(notificationManager, meliNotificationChannels)

        for (meliNotificationChannelMapped in meliNotificationChannels) {
            val notificationChannel = buildNotificationChannel(meliNotificationChannelMapped)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Built with IMPORTANCE_HIGH and the "default" type, so lookups by that type resolve to id
     * "100" once this entry is in the list.
     */
    fun getDefaultChannel(context: Context) = MeliNotificationChannelMapping(
        MeliNotificationChannel(
            NOTIFICATIONS.CHANNELS.DEFAULT,
            context.getString(R.string.notif_channel_default_name),
            NotificationManager.IMPORTANCE_HIGH,
            context.getString(R.string.notif_channel_default_description),
        ),
        channelTypeSupported = arrayListOf(DEFAULT_CHANNEL_TYPE),
    )

    /**
     * If an old previous channel doesn't exists anymore it'll be deleted.
     * @param notificationManager notification manager instance
     * @param newNotificationChannels List of new mapped channels
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    internal fun deleteOldChannels(
        notificationManager: NotificationManager,
        newNotificationChannels: ArrayList<MeliNotificationChannelMapping>,
    ) {
        val previousSavedNotificationChannels = notificationManager.notificationChannels
        previousSavedNotificationChannels.forEach { previousSavedChannel ->
            val newIncomingChannel = newNotificationChannels.firstOrNull {
                // Channels match by id only; a changed name or importance under the same id is
                // never a reason to delete.
                it.meliNotificationChannel.id == previousSavedChannel.id
            }

            /**
             * If undefined this channel will be deleted
             */
            val channelToDelete = newIncomingChannel == null

            if (channelToDelete) {
                val channelId = previousSavedChannel.id
                deleteChannel(notificationManager, channelId)
            }
        }
    }

    /**
     * Check if default 100 channel doesn't exists. If doesn't exists it will be added to list of new channels
     * @param context App Context
     * @param newChannelList List of new notification channels arriving to compare with
     */
    private fun createDefaultChannelIfNotExist(
        context: Context,
        newChannelList: ArrayList<MeliNotificationChannelMapping>,
    ) {
        if (newChannelList.none { it.meliNotificationChannel.id == NOTIFICATIONS.CHANNELS.DEFAULT }) {
            val defaultChannel = getDefaultChannel(context)
            newChannelList.add(defaultChannel)
        }
    }

    /**
     * Build a NotificationChannel definition object
     * @param mappedChannel Data to build coming from [Configuration] channels
     * @return NotificationChannel
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun buildNotificationChannel(mappedChannel: MeliNotificationChannelMapping): NotificationChannel {
        val meliChannel = mappedChannel.meliNotificationChannel
        return NotificationChannel(
            meliChannel.id,
            meliChannel.name,
            meliChannel.importance,
        ).apply {
            setShowBadge(meliChannel.showBadge)
            enableLights(meliChannel.enableLights)
            enableVibration(meliChannel.enableVibration)
            description = meliChannel.channelDescription
            // Without a sound entry the channel keeps the platform default sound.
            if (meliChannel.channelSound != null) {
                setSound(meliChannel.channelSound.sound, meliChannel.channelSound.audioAttributes)
            }
        }
    }

    /**
     * Delete notification channel from SO
     * @param notificationManager notification manager instance
     * @param channelId Channel id to be deleted
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    internal fun deleteChannel(
        notificationManager: NotificationManager,
        channelId: String,
    ) =
        try {
            // A SecurityException is reported and not rethrown, so deleteOldChannels goes on with
            // the remaining channels.
            notificationManager.deleteNotificationChannel(channelId)
        } catch (securityException: SecurityException) {
            CrashReporter.reportException(
                TrackableException("Error deleting a notification channel", securityException),
            )
        }

    /**
     * channelid by type. if it does not exists, it returns default channel id
     * @param channelList list of mapped channels
     * @param channelType String channel type to look up
     */
    fun getChannelId(
        channelList: List<MeliNotificationChannelMapping>,
        channelType: String?,
    ) = channelList.firstOrNull { channel ->
        channel.channelTypeSupported.any { channelTypeSupported ->
            (!TextUtils.isEmpty(channelType) && channelType == channelTypeSupported)
        }
    }?.meliNotificationChannel?.id ?: NOTIFICATIONS.CHANNELS.DEFAULT

    /**
     * Retrieve a channel id by a given Notification type supported
     * @param channelList List of channels mapped
     * @param notificationType String notification type
     * @return channel id
     */
    fun getChannelIdByNotificationType(
        channelList: List<MeliNotificationChannelMapping>,
        notificationType: String,
    ) = channelList.firstOrNull { channel ->
        channel.notificationTypeSupported.any { channelNotificationTypeSupported ->
            (!TextUtils.isEmpty(notificationType) && notificationType == channelNotificationTypeSupported)
        }
    }?.meliNotificationChannel?.id ?: NOTIFICATIONS.CHANNELS.DEFAULT

    /**
     * Validate if a specific notification channel is enabled, if it does not exist OR importance is None it will be considered disabled.
     * @param context App Activity context
     */
    @Suppress("ReturnCount")
    fun isNotificationChannelEnabled(
        context: Context,
        channelList: List<MeliNotificationChannelMapping>,
        channelType: String?,
    ): Boolean {
        if (NotificationUtils.isAndroidOSystemVersionOrLater()) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // An unmapped, null or empty type resolves to the default id, so the default channel's
            // state is checked instead.
            val channel = notificationManager.getNotificationChannel(
                getChannelId(
                    channelList,
                    channelType,
                ),
            )
            // A channel id unknown to the system counts as disabled, for example one never created
            // or already deleted. So does one the user set to IMPORTANCE_NONE.
            return channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
        }
        // Before Android O there are no channels, so notifications are treated as enabled.
        return true
    }
}
