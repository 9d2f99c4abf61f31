/*
 * Holds device and app storage sizes as Long values.
 */
package com.quanerex.android.notifications.api.models

data class DeviceInfo(
    val freeStorage: Long,
    val totalStorage: Long,
    val appStorage: Long,
    val appData: Long,
    val appCache: Long
) {
    /**
     * Sets app storage, data and cache to zero.
     */
    constructor(freeStorage: Long, totalStorage: Long) : this(freeStorage, totalStorage, 0L, 0L, 0L)
}
