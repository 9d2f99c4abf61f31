/*
 * Lookup table that lets a switch over PDFErrors branch on small fixed case numbers rather than on
 * the enum's ordinals.
 */
package com.quanerex.android.pdfviewer.view;

import com.quanerex.android.pdfviewer.utils.PDFErrors;

/**
 * Maps {@link PDFErrors} constants to switch case indices.
 */
public abstract class PDFErrorMappings {

    /**
     * Indexed by ordinal: NETWORK maps to 1, PERMISSION to 2, and every other constant keeps 0,
     * which a switch treats as its default case.
     */
    public static final int[] $SwitchMap$com$mercadolibre$android$pdfviewer$utils$PDFErrors = new int[PDFErrors.values().length];

    static {
        try {
            // If the constant is missing at run time, NoSuchFieldError is swallowed so its slot
            // stays 0 and class initialisation still succeeds.
            $SwitchMap$com$mercadolibre$android$pdfviewer$utils$PDFErrors[PDFErrors.NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$mercadolibre$android$pdfviewer$utils$PDFErrors[PDFErrors.PERMISSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
