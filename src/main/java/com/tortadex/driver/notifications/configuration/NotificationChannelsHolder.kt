/*
 * Builds the channel mappings that the manager configuration registers on API 26 and up. Each
 * mapping pairs a channel (id, localized name, importance, description) with the notification type
 * strings it accepts. provide returns six mappings: the library's default channel extended with
 * three types, plus five app channels, all at high importance.
 */
package com.tortadex.driver.notifications.configuration

import android.app.NotificationManager
import android.content.Context
import com.tortadex.driver.R
import com.quanerex.android.notifications.channels.MeliNotificationChannel
import com.quanerex.android.notifications.channels.MeliNotificationChannelMapping
import com.quanerex.android.notifications.channels.NotificationChannelUtils

/**
 * Mantém os canais usados pelo app para exibir notificações.
 */
object NotificationChannelsHolder {
    /**
     * Android identifies a channel by its id. These five ids must stay unique among themselves and
     * differ from the default channel's id.
     */
    const val CHANNEL_ID_ORDERS = "200"
    const val CHANNEL_ID_SHIPPING = "300"
    const val CHANNEL_ID_LOYALTY = "400"
    const val CHANNEL_ID_SECURITY = "500"
    const val CHANNEL_ID_PROMOTIONS = "600"

    /**
     * The contents of the default list are added to the default channel's channelTypeSupported.
     * The other lists are passed straight to the MeliNotificationChannelMapping constructor.
     */
    val CHANNEL_TYPE_DEFAULT_ARRAY = arrayListOf("default", "fraud", "moderations")
    val CHANNEL_TYPE_ORDERS = arrayListOf("orders")
    val CHANNEL_TYPE_SHIPPING = arrayListOf("shipping")
    val CHANNEL_TYPE_SECURITY = arrayListOf("security")
    val CHANNEL_TYPE_PROMOTIONS = arrayListOf("campaigns", "institutional")
    val CHANNEL_TYPE_LOYALTY = arrayListOf("loyalty")

    /**
     * Names and descriptions are read with the given context on every call, so they follow that
     * context's locale. Mappings are added in the order default, orders, loyalty, shipping,
     * security, promotions.
     */
    fun provide(context: Context): List<MeliNotificationChannelMapping> {

        val channelList = mutableListOf<MeliNotificationChannelMapping>()

        channelList.add(
            NotificationChannelUtils.getDefaultChannel(context).apply {
                channelTypeSupported.addAll(CHANNEL_TYPE_DEFAULT_ARRAY)
            }
        )
        channelList.add(
            MeliNotificationChannelMapping(
                MeliNotificationChannel(
                    CHANNEL_ID_ORDERS,
                    context.getString(R.string.melidriver_notif_channel_orders_name),
                    NotificationManager.IMPORTANCE_HIGH,
                    context.getString(R.string.melidriver_notif_channel_orders_description)
                ),
                CHANNEL_TYPE_ORDERS
            )
        )

        channelList.add(
            MeliNotificationChannelMapping(
                MeliNotificationChannel(
                    CHANNEL_ID_LOYALTY,
                    context.getString(R.string.melidriver_notif_channel_loyalty_name),
                    NotificationManager.IMPORTANCE_HIGH,
                    context.getString(R.string.melidriver_notif_channel_loyalty_description)
                ),
                CHANNEL_TYPE_LOYALTY
            )
        )

        channelList.add(
            MeliNotificationChannelMapping(
                MeliNotificationChannel(
                    CHANNEL_ID_SHIPPING,
                    context.getString(R.string.melidriver_notif_channel_shipping_name),
                    NotificationManager.IMPORTANCE_HIGH,
                    context.getString(R.string.melidriver_notif_channel_shipping_description)
                ),
                CHANNEL_TYPE_SHIPPING
            )
        )

        channelList.add(
            MeliNotificationChannelMapping(
                MeliNotificationChannel(
                    CHANNEL_ID_SECURITY,
                    context.getString(R.string.melidriver_notif_channel_security_name),
                    NotificationManager.IMPORTANCE_HIGH,
                    context.getString(R.string.melidriver_notif_channel_security_description)
                ),
                CHANNEL_TYPE_SECURITY
            )
        )

        // Promotions is the only app channel that takes two types: campaigns and institutional.
        channelList.add(
            MeliNotificationChannelMapping(
                MeliNotificationChannel(
                    CHANNEL_ID_PROMOTIONS,
                    context.getString(R.string.melidriver_notif_channel_promotions_name),
                    NotificationManager.IMPORTANCE_HIGH,
                    context.getString(R.string.melidriver_notif_channel_promotions_description)
                ),
                CHANNEL_TYPE_PROMOTIONS
            )
        )

        return channelList
    }
}
