/*
 * Holds the data for a confirmation screen and derives the ordered label map and the screen title
 * from the flow, as constructor defaults. Each default is an anonymous object whose init block or
 * property initializer reads flow and stringResourcesManager, then build() returns the result.
 * Because defaults are evaluated left to right, both depend on the earlier parameters; callers may
 * pass labels or title explicitly to skip the derivation.
 */
package com.quanerex.android.security_two_fa.totpinapp.model

import com.tortadex.driver.R
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager

@Model
data class ConformityViewContext(
    val response: LinkedHashMap<String, Any?>,
    val data: LinkedHashMap<String, Any?>,
    val flow: Flow,
    val stringResourcesManager: StringResourcesManager,
    val labels: LinkedHashMap<String, String> = object {
        private val labelsList = LinkedHashMap<String, String>()

        /**
         * Insertion order sets iteration order: operation if any, then browser, then location if
         * added, then time.
         */
        init {
            // SECURITY_SETTINGS and LOGIN flows never get an operation label; transfer is checked
            // before account operation, so a flow matching both gets the operation title.
            if (flow.name != SECURITY_SETTINGS && flow.name != LOGIN) {
                if (flow.isTransferOperation()) {
                    labelsList[OPERATION_LABEL] =
                        stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_operation_title)
                } else if (flow.isAccountOperation()) {
                    labelsList[OPERATION_LABEL] =
                        stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_action_title)
                }
            }

            labelsList[BROWSER_LABEL] =
                stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_device_title)


            if (flow.location.isNullOrEmpty() && flow.isLocationVisibilityEnabled) {

            } else {
                labelsList[LOCATION_LABEL] =
                    stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_location_title)
            }

            labelsList[ENROLLMENT_LABEL] =
                stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_time_title)
        }

        fun build() = labelsList
    }.build(),
    val title: String = object {
        // Branch order decides the title: LOGIN first, then SECURITY_SETTINGS, then transfer, then
        // account operation, else the generic title.
        private val titleString: String = if (flow.name == LOGIN) {

            // Picks the site name by comparing platformId to MP ignoring case, so mp or Mp select
            // the MP string and any other value selects the ML one.
            val siteId =
                stringResourcesManager.context.getString(
                    if ("MP".equals(
                            flow.platformId,
                            ignoreCase = true
                        )
                    ) R.string.security_two_fa_totpinapp_qr_conformity_title_login_mp else R.string.security_two_fa_totpinapp_qr_conformity_title_login_ml
                )

            // The chosen site string fills the login title's format argument.
            stringResourcesManager.context.getString(
                R.string.security_two_fa_totpinapp_qr_conformity_title_login,
                siteId
            )
        } else if (flow.name == SECURITY_SETTINGS) {
            stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_title_security_settings)
        } else if (flow.isTransferOperation()) {
            stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_title_generic_operation)
        } else if (flow.isAccountOperation()) {
            stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_title_generic_action)
        } else {
            stringResourcesManager.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_title_generic)
        }

        fun build() = titleString
    }.build()
){

    companion object {
        private const val OPERATION_LABEL = "operation"
        private const val BROWSER_LABEL = "browser"
        private const val LOCATION_LABEL = "location"
        private const val ENROLLMENT_LABEL = "time"
        private const val SECURITY_SETTINGS = "SECURITY_SETTINGS"
        private const val LOGIN = "LOGIN"
    }
}
