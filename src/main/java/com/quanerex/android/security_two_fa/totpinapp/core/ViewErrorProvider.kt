/*
 * Builds ordered maps for four error screens, each holding a title, buttons, a drawable id and an
 * action tag, keyed by the constants in the companion object. Each method reads its strings from
 * the held Context at call time, so the text is resolved when the map is built.
 */
package com.quanerex.android.security_two_fa.totpinapp.core

import android.content.Context
import com.tortadex.driver.R

class ViewErrorProvider(internal val context: Context) {

    /**
     * Only the enrollment error carries a secondary button and the action enroll; the other three
     * use re_scan.
     */
    internal fun enrollmentErrorParams() = linkedMapOf(
        KEY_TITLE_ERROR to context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_ginf_title),
        KEY_PRIMARY_BUTTON_ERROR to context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_activate),
        KEY_SECONDARY_BUTTON_ERROR to context.getString(R.string.security_two_fa_totpinapp_qr_conformity_cancel),
        KEY_IMAGE to R.drawable.security_two_fa_totpinapp_ic_error_alert_qr,
        "key_action" to "enroll"
    )

    /**
     * Shares its subtitle string with notEnabledParams and differs only in title, button text
     * source and image.
     */
    internal fun qrErrorParams() = linkedMapOf(
        KEY_TITLE_ERROR to context.getString(R.string.security_two_fa_totpinapp_qr_error_title),
        KEY_CONTENT_ERROR to context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_subtitle),
        KEY_PRIMARY_BUTTON_ERROR to context.getString(R.string.security_two_fa_totpinapp_understood),
        KEY_IMAGE to R.drawable.security_two_fa_totpinapp_ic_invalid_qr,
        "key_action" to "re_scan"
    )

    /**
     * Has no content entry, only a title, one button and the image.
     */
    internal fun invalidQrParams() = linkedMapOf(
        KEY_TITLE_ERROR to context.getString(R.string.security_two_fa_totpinapp_invalid_qr),
        KEY_PRIMARY_BUTTON_ERROR to context.getString(R.string.security_two_fa_totpinapp_understood),
        KEY_IMAGE to R.drawable.security_two_fa_totpinapp_ic_invalid_qr,
        "key_action" to "re_scan"
    )

    internal fun notEnabledParams() = linkedMapOf(
        KEY_TITLE_ERROR to context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_not_enabled_title),
        KEY_CONTENT_ERROR to context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_subtitle),
        KEY_PRIMARY_BUTTON_ERROR to context.getString(R.string.security_two_fa_totpinapp_understood),
        KEY_IMAGE to R.drawable.security_two_fa_totpinapp_ic_cellphone_error,
        "key_action" to "re_scan"
    )

    /**
     * These are the keys consumers read from the maps; the action key is a literal string, not one
     * of these constants.
     */
    companion object {
        internal const val KEY_TITLE_ERROR = "title_error"
        internal const val KEY_CONTENT_ERROR = "content_error"
        internal const val KEY_PRIMARY_BUTTON_ERROR = "key_primary_button_error"
        internal const val KEY_SECONDARY_BUTTON_ERROR = "key_secondary_button_error"
        internal const val KEY_IMAGE = "key_image"
    }
}
