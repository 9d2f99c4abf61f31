package com.quanerex.android.local.storage.catalog

/**
 * The scope of a data definition.
 */
enum class Scope {
    FLOW,
    APP
}
