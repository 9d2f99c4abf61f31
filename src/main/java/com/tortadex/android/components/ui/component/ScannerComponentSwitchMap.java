/*
 * Builds three independent ordinal-to-case-number tables when the class loads. Nine ScannerFormats
 * constants are numbered 1 to 9, the SINGLE and ENDLESS scan modes 1 and 2, and five chip bottom
 * spacing sizes 1 to 5. Each table is published through its own public static final field for
 * switches to read.
 */
package com.tortadex.android.components.ui.component;

import com.tortadex.delta_components.model.component.ScanMode;
import com.tortadex.delta_components.model.component.ScannerFormats;
import com.tortadex.delta_components.model.component.SetChipSpacingBottomEvent;

/**
 * Ordinal lookup tables for switches over {@link ScannerFormats}, {@link ScanMode} and
 * {@link SetChipSpacingBottomEvent.SpacingSize}.
 */
public abstract class ScannerComponentSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$ScannerFormats;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$ScanMode;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$SetChipSpacingBottomEvent$SpacingSize;

    static {
        // Each array is sized from values().length, so it has one slot per constant even if the
        // enum has constants not listed here. Those slots stay 0, outside every case number used.
        int[] formats = new int[ScannerFormats.values().length];
        formats[ScannerFormats.FORMAT_QR_CODE.ordinal()] = 1;
        formats[ScannerFormats.FORMAT_AZTEC.ordinal()] = 2;
        formats[ScannerFormats.FORMAT_DATAMATRIX.ordinal()] = 3;
        formats[ScannerFormats.FORMAT_PDF_417.ordinal()] = 4;
        formats[ScannerFormats.FORMAT_CODE_128.ordinal()] = 5;
        formats[ScannerFormats.FORMAT_CODE_39.ordinal()] = 6;
        formats[ScannerFormats.FORMAT_CODABAR.ordinal()] = 7;
        formats[ScannerFormats.FORMAT_EAN_13.ordinal()] = 8;
        formats[ScannerFormats.FORMAT_UPC_A.ordinal()] = 9;
        $SwitchMap$com$tortadex$delta_components$model$component$ScannerFormats = formats;
        // Example: with SINGLE at ordinal 0 and ENDLESS at ordinal 1, scanModes would read {1, 2}.
        int[] scanModes = new int[ScanMode.values().length];
        scanModes[ScanMode.SINGLE.ordinal()] = 1;
        scanModes[ScanMode.ENDLESS.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$component$ScanMode = scanModes;
        // X_SMALL through X_LARGE receive 1 to 5 in listing order, whatever their ordinals are.
        int[] spacingSizes = new int[SetChipSpacingBottomEvent.SpacingSize.values().length];
        spacingSizes[SetChipSpacingBottomEvent.SpacingSize.X_SMALL.ordinal()] = 1;
        spacingSizes[SetChipSpacingBottomEvent.SpacingSize.SMALL.ordinal()] = 2;
        spacingSizes[SetChipSpacingBottomEvent.SpacingSize.MEDIUM.ordinal()] = 3;
        spacingSizes[SetChipSpacingBottomEvent.SpacingSize.LARGE.ordinal()] = 4;
        spacingSizes[SetChipSpacingBottomEvent.SpacingSize.X_LARGE.ordinal()] = 5;
        $SwitchMap$com$tortadex$delta_components$model$component$SetChipSpacingBottomEvent$SpacingSize = spacingSizes;
    }
}
