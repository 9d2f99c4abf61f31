/*
 * Hands the optional data provider and API straight to DeviceRegisterManager.getInstance; both
 * default to null when callers omit them.
 */
package com.quanerex.android.device.register.managers

import com.quanerex.android.device.register.api.DeviceRegisterApi
import com.quanerex.android.device.register.utils.DataProvider

internal object DeviceRegisterManagerFactory {

    @Suppress("MemberVisibilityCanBePrivate")
    fun create(dataProvider: DataProvider? = null, api: DeviceRegisterApi? = null) =
        DeviceRegisterManager.getInstance(
            dataProvider = dataProvider,
            api = api
        )
}
