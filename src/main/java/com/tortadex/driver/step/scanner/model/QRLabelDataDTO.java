package com.tortadex.driver.step.scanner.model;

import android.content.Context;
import android.text.Spannable;

/**
 * Data transfer object that represents a QR label.
 */
public class QRLabelDataDTO {

    public QRShipmentDTO shipment;
    public int labelStatus;
    public long timestamp;

    @Override
    public String toString() {
        // The timestamp is left out of this text.
        return "QRLabelDataDTO{" +
                "shipment=" + shipment +
                ", labelStatus=" + labelStatus +
                '}';
    }

    /**
     * Get the formatted label of the shipment.
     *
     * @param context from where to load the font.
     * @return a {@link Spannable} representing the formatted label.
     */
    public Spannable getFormattedLabel(final Context context) {
        // Precondition: shipment must be set before this is called, because it is dereferenced
        // directly.
        return shipment.getFormattedLabel(context);
    }
}
