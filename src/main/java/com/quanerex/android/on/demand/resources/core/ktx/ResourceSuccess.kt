package com.quanerex.android.on.demand.resources.core.ktx

import okio.Source

/**
 * Represents a successful resource loading operation.
 *
 * @property resourceName Name of the loaded resource.
 * @property source [Source] containing the resource data, if available.
 */
data class ResourceSuccess(
    val resourceName: String,
    val source: Source?
) : ResourceResult() {
    /**
     * Replaces the data-class default name with Success; source is printed through its own
     * toString.
     */
    override fun toString() = "Success(resourceName=$resourceName, source=$source)"
}
