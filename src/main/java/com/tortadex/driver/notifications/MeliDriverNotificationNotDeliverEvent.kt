/*
 * Plain value holder for the three not-deliver notification fields.
 */
package com.tortadex.driver.notifications

data class MeliDriverNotificationNotDeliverEvent(
    val connection: String?,
    val actionType: String?,
    val shipmentId: String?
)
