/*
 * Immutable event that carries the deleted QR label's data. Its only field is final and is set
 * only in the constructor.
 */
package com.tortadex.driver.step.scanner.model;

/**
 * Event triggered when a label is deleted.
 */
public final class QRLabelDeletedEvent {

    public final QRLabelDataDTO labelDataDTO;

    public QRLabelDeletedEvent(final QRLabelDataDTO labelDataDTO) {
        this.labelDataDTO = labelDataDTO;
    }

    @Override
    public String toString() {
        return "QRLabelDeletedEvent{" +
                "labelDataDTO=" + labelDataDTO +
                '}';
    }
}
