/*
 * Lists client ids whose applications are placed on the device-profile blacklist.
 */
package com.quanerex.android.authentication.deviceprofile

import com.quanerex.android.authentication.shared.domain.model.Platform

enum class DeviceProfileApplicationBlackList(val clientId: String) {
    MERCADO_PAGO_SMART_POS(Platform.MERCADO_PAGO_SMART_POS.appId)
}
