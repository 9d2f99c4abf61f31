/*
 * Holds a package id and its message count, both nullable strings.
 */
package com.tortadex.driver.notifications.event

data class MeliDriverMessageNotificationEvent(
    val packageId: String?,
    val countMessages: String?
)
