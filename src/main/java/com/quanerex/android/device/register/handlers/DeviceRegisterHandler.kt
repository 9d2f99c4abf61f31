/*
 * Implements IProviderInterface by running the interface's own registerDevice or unregisterDevice
 * first, then handing the Context to a DeviceRegisterManager. Unless a manager is passed in,
 * DeviceRegisterManagerFactory builds one from the optional data provider and API.
 */
package com.quanerex.android.device.register.handlers

import android.content.Context
import com.quanerex.android.device.register.api.DeviceRegisterApi
import com.quanerex.android.device.register.managers.DeviceRegisterManager
import com.quanerex.android.device.register.managers.DeviceRegisterManagerFactory
import com.quanerex.android.device.register.utils.DataProvider
import com.quanerex.android.notifications.commons.handlers.IProviderInterface

class DeviceRegisterHandler @JvmOverloads internal constructor(
    private val dataProvider: DataProvider? = null,
    private val api: DeviceRegisterApi? = null,
    private val registerManager: DeviceRegisterManager =
        DeviceRegisterManagerFactory.create(dataProvider, api)
) :
    IProviderInterface {

    /**
     * accessToken goes only to super; the manager receives just the Context.
     */
    override suspend fun registerDevice(context: Context, accessToken: String?) {
        super.registerDevice(context, accessToken)

        registerManager.suspendRegister(context)
    }

    override suspend fun unregisterDevice(context: Context) {
        super.unregisterDevice(context)

        registerManager.suspendUnregister(context)
    }
}
