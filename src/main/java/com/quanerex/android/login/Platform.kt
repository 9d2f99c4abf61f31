package com.quanerex.android.login

/**
 * The platform a login transaction belongs to: its id in the navigation, the application id sent
 * with it and the application name used in the User-Agent header.
 */
enum class Platform(@JvmField val id: String, private val placeholderAppId: String, @JvmField val appName: String) {
    MERCADO_LIBRE("ML", "YOUR_APP_ID_2", "Marketplace"),
    MERCADO_PAGO("MP", "YOUR_APP_ID_1", "Payments"),
    MERCADO_PAGO_SMART_POS("MPSP", "YOUR_APP_ID_3", "Payments POS");

    /**
     * The application id: the id the `tortadex.app_ids` setting (a system property of
     * `placeholder=id` pairs, comma-separated) gives the placeholder, read on each use; without
     * the setting the placeholder stays.
     */
    val appId: String
        get() = appIdOf(placeholderAppId)

    companion object {
        const val APP_IDS_SETTING = "tortadex.app_ids"

        /** The id the setting gives a placeholder application or client id; without one, the placeholder. */
        @JvmStatic
        fun appIdOf(placeholder: String): String = System.getProperty(APP_IDS_SETTING)?.split(',')?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it.size == 2 && it[0].trim() == placeholder }?.get(1)?.trim() ?: placeholder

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
