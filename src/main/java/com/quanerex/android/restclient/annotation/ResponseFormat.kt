/*
 * Names two response formats: JSON and a custom one.
 */
package com.quanerex.android.restclient.annotation

enum class ResponseFormat {
    JSON,
    CUSTOM
}
