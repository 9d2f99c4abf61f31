/*
 * Keeps the registries that link string type keys to notification classes and action classes, plus
 * a list of channel mappings, and seeds them in init with the built-in types. Apps can subclass it
 * to supply their own client id, client secret, sender ids and priority, since those members are
 * open and read string resources by default. Callers add custom types, actions and channels after
 * construction; NotificationBuilder reads the channel list through
 * notificationManager.configuration when it picks a channel id.
 */
package com.quanerex.android.notifications.managers

import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.tortadex.driver.R
import com.quanerex.android.notifications.actions.AbstractNotificationAction
import com.quanerex.android.notifications.actions.DeeplinkingAction
import com.quanerex.android.notifications.actions.GoogleMapsLocationAction
import com.quanerex.android.notifications.actions.PostponeAction
import com.quanerex.android.notifications.channels.MeliNotificationChannelMapping
import com.quanerex.android.notifications.commons.handlers.IProviderInterface
import com.quanerex.android.notifications.commons.providers.Providers
import com.quanerex.android.notifications.handlers.NotificationHandler
import com.quanerex.android.notifications.types.AbstractNotification
import com.quanerex.android.notifications.types.DeepLinkingNotification
import com.quanerex.android.notifications.types.DismissNotification

open class Configuration {

    // LIST TO KEEP TRACK AND BIND APPS EXTENSIONS
    val notifications: MutableMap<String, Class<out AbstractNotification>> = HashMap()
    /**
     * Registering a key that is already present replaces its class, so an app can override a
     * built-in action such as postpone.
     */
    val actions: MutableMap<String, Class<out AbstractNotificationAction>> = HashMap()
    /**
     * Kept in insertion order with no duplicate check, so the same mapping added twice is stored
     * twice.
     */
    val channels: ArrayList<MeliNotificationChannelMapping> = ArrayList()

    /**
     * This block must stay below the map declarations, because Kotlin runs property initializers
     * and init blocks in source order and the maps would still be null here otherwise.
     */
    init {
        addNotificationAction("directions", GoogleMapsLocationAction::class.java)
        addNotificationAction("deeplink", DeeplinkingAction::class.java)
        addNotificationAction("postpone", PostponeAction::class.java)

        addNotification("deep_linking", DeepLinkingNotification::class.java)
        addNotification("dismiss", DismissNotification::class.java)
    }

    /**
     * Open so a subclass can supply the value some other way than the packaged string resource.
     */
    open fun getClientId(context: Context): String {
        return context.resources.getString(R.string.notif_client_id)
    }

    open fun getClientSecret(context: Context): String {
        return context.resources.getString(R.string.notif_client_secret)
    }

    open fun getSenderIds(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.notif_sender_id)
    }

    /**
     * Open with a default of PRIORITY_MAX; the value is passed to NotificationBuilder.build as its
     * priority argument.
     */
    open val notificationPriority: Int
        get() = NotificationCompat.PRIORITY_MAX

    /**
     * A getter, so each read parses a new Uri instead of caching one.
     */
    val loginUri: Uri
        get() = Uri.parse("meli://login")

    /**
     * This mutates the caller's list by appending a NotificationHandler before copying it, so each
     * call adds one more handler to both lists.
     */
    fun addAllProviders(providers: MutableList<IProviderInterface>) {
        providers.add(NotificationHandler())
        Providers.listOfProviders.addAll(providers)
    }

    /**
     * Appends without clearing, so repeated calls accumulate mappings.
     */
    fun addAllChannel(meliNotificationChannelsMapping: List<MeliNotificationChannelMapping>) {
        channels.addAll(meliNotificationChannelsMapping)
    }

    fun addChannel(meliNotificationChannelMapping: MeliNotificationChannelMapping) {
        channels.add(meliNotificationChannelMapping)
    }

    /**
     * Add a custom notification type
     */
    fun addNotification(type: String, notificationClass: Class<out AbstractNotification>) {
        notifications[type] = notificationClass
    }

    /**
     * Add a custom action
     */
    fun addNotificationAction(type: String, actionClass: Class<out AbstractNotificationAction>) {
        actions[type] = actionClass
    }
}
