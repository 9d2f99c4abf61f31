package com.tortadex.driver.util

/**
 * Request codes for deep links that expect a result: a server action names its requestType, and
 * MeliDriverFlowActivity starts the link for a result with the code registered here and matches the
 * code in onActivityResult. 1235 is taken by the GPS settings dialog.
 */
object RequestCodeRegistry {

    private val codes = mapOf(
        "registration" to 1236,
    )

    /** The code for a request type, or null when the type expects no result. */
    @JvmStatic
    fun getCode(requestType: String): Int? = codes[requestType]
}
