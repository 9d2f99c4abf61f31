/*
 * Server environments, each pairing a base URL with extra request headers; PROD and LOCAL add
 * none, and each TEST variant adds one flag header.
 */
package com.quanerex.android.addresses.core.core

class AddressesAPIEndpoint {
    enum class Environment(val baseUrl: String, val headers: Map<String, String> = emptyMap()) {
        PROD("https://api.quanerex.com/", emptyMap()),
        TEST("https://api.quanerex.com/", mapOf("X-Api-Test" to "true")),
        TEST_A("https://api.quanerex.com/", mapOf("X-Api-Test-A" to "true")),
        TEST_B("https://api.quanerex.com/", mapOf("X-Api-Test-B" to "true")),
        LOCAL("http://10.0.2.2:8080", emptyMap())
    }
}
