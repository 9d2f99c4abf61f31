/*
 * Holds the shipment order fields read from a QR code and builds a display label for the id. The
 * label is the full id, with the last SHIPMENT_ID_BOLD_DIGITS_NUMBER characters drawn in the
 * semi-bold font loaded from the app assets.
 */
package com.tortadex.driver.step.scanner.model

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.ui.font.Font
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

@Model
data class QRShipmentOrderDTO(val id: String?,
                              val hashCode: String?,
                              val senderId: String?,
                              val timePickup: Long?){

    // Shows the last digits of the shipment id in semi-bold.
    fun getFormattedLabel(context: Context) : Spannable {
        val spannedLabel = SpannableString(this.id)
        val fontFssMedium = TypefaceUtils.load(context.assets, Font.SEMI_BOLD.fontPath)
        // Requires a non-null id with at least three characters; for id "12345" the span runs from
        // index 2 to 5, covering "345".
        spannedLabel.setSpan(CalligraphyTypefaceSpan(fontFssMedium), this.id!!.length - SHIPMENT_ID_BOLD_DIGITS_NUMBER,
                this.id.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannedLabel
    }

    companion object{
        private const val SHIPMENT_ID_BOLD_DIGITS_NUMBER = 3
    }
}
