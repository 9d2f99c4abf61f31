/*
 * Enumerates the visualization types, and from turns a nullable name into a constant regardless of
 * letter case.
 */
package com.tortadex.delta_components.model.event.modal

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class VisualizationTypeModel {

    ALWAYS,
    ONE_TIME_SESSION,
    ONE_TIME_INSTALLATION;

    companion object {
        fun from(stringValue: String?): VisualizationTypeModel? {
            // Null input gives null and "always" becomes ALWAYS; a name matching no constant makes
            // valueOf throw IllegalArgumentException.
            return stringValue?.let{ valueOf(it.uppercase()) }
        }
    }
}
