/*
 * Maps five ClosePosition values of AbstractComponentDialog to case numbers 1 to 5, in the order
 * TOP_RIGHT, TOP_LEFT, TOP_CONTENT_RIGHT, TOP_CONTENT_LEFT, NONE.
 */
package com.tortadex.android.components.ui.modal;

public abstract class ClosePositionSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$android$components$ui$modal$AbstractComponentDialog$ClosePosition;

    static {
        int[] iArr = new int[AbstractComponentDialog.ClosePosition.values().length];
        iArr[AbstractComponentDialog.ClosePosition.TOP_RIGHT.ordinal()] = 1;
        iArr[AbstractComponentDialog.ClosePosition.TOP_LEFT.ordinal()] = 2;
        iArr[AbstractComponentDialog.ClosePosition.TOP_CONTENT_RIGHT.ordinal()] = 3;
        iArr[AbstractComponentDialog.ClosePosition.TOP_CONTENT_LEFT.ordinal()] = 4;
        // NONE gets its own case, 5, which is distinct from the 0 that any unlisted value reads.
        iArr[AbstractComponentDialog.ClosePosition.NONE.ordinal()] = 5;
        $SwitchMap$com$tortadex$android$components$ui$modal$AbstractComponentDialog$ClosePosition = iArr;
    }
}
