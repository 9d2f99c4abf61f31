package com.quanerex.android.login

/**
 * The platform a login transaction belongs to: its id in the navigation, the application id sent
 * with it and the application name used in the User-Agent header.
 */
enum class Platform(@JvmField val id: String, @JvmField val appId: String, @JvmField val appName: String) {
    MERCADO_LIBRE("ML", "YOUR_APP_ID_2", "Marketplace"),
    MERCADO_PAGO("MP", "YOUR_APP_ID_1", "Payments"),
    MERCADO_PAGO_SMART_POS("MPSP", "YOUR_APP_ID_3", "Payments POS");

    companion object {
        /**
         * An unknown or missing id is the marketplace platform.
         */
        @JvmStatic
        fun ofId(id: String?): Platform = values().firstOrNull { it.id.equals(id, ignoreCase = true) } ?: MERCADO_LIBRE

        /**
         * The platform whose application id is the client id the app signs in with; the
         * marketplace platform for any other client.
         */
        @JvmStatic
        fun ofClientId(clientId: String?): Platform = values().firstOrNull { it.appId == clientId } ?: MERCADO_LIBRE
    }
}
