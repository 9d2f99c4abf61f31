/*
 * Serializable model of a scanned QR shipment that holds its id, hash code string and sender id
 * behind plain accessors. Its one piece of logic builds a display label from the id, with the
 * trailing characters in a semi-bold font.
 */
package com.tortadex.driver.step.scanner.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.ui.font.Font;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Data transfer object that represents a QR shipment.
 */
@Model
public class QRShipmentDTO {

    /**
     * Number of trailing id characters that getFormattedLabel sets in semi-bold.
     */
    private static final int SHIPMENT_ID_BOLD_DIGITS_NUMBER = 3;

    private String id;
    /**
     * A plain string field; getHashCode does not override Object.hashCode.
     */
    private String hashCode;
    private String senderId;

    /**
     * Get the formatted label, with the last digits of the id in semi-bold.
     *
     * @param context from where to load the font.
     * @return a {@link Spannable} representing the formatted label.
     */
    public Spannable getFormattedLabel(final Context context) {
        final SpannableString formattedLabel = new SpannableString(id);
        final Typeface typeface = TypefaceUtils.load(context.getAssets(), Font.SEMI_BOLD.getFontPath());
        // The span covers the last three characters: for id "123456789" it runs from 6 to 9 and
        // covers "789". The id must be non-null and at least three characters long, or the start
        // index goes negative.
        formattedLabel.setSpan(new CalligraphyTypefaceSpan(typeface),
                id.length() - SHIPMENT_ID_BOLD_DIGITS_NUMBER, id.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formattedLabel;
    }

    public final String getHashCode() {
        return hashCode;
    }

    public final String getId() {
        return id;
    }

    public final String getSenderId() {
        return senderId;
    }

    @Override
    public String toString() {
        return "QRShipmentDTO{" +
                "id='" + id + '\'' +
                ", hashCode='" + hashCode + '\'' +
                ", senderId=" + senderId +
                '}';
    }

    public final void setHashCode(final String hashCode) {
        this.hashCode = hashCode;
    }

    public final void setId(final String id) {
        this.id = id;
    }

    public final void setSenderId(final String senderId) {
        this.senderId = senderId;
    }
}
