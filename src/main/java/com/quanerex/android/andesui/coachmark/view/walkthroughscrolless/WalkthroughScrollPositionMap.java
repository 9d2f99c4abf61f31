/*
 * Holds a static int table, filled in the class initializer, that maps each
 * WalkthroughMessagePosition ordinal to a switch case number, built the same way as the table in
 * the walkthroughmessage package.
 */
package com.quanerex.android.andesui.coachmark.view.walkthroughscrolless;

import com.quanerex.android.andesui.coachmark.model.WalkthroughMessagePosition;

// Ordinal lookup table used by switches over WalkthroughMessagePosition.
public abstract class WalkthroughScrollPositionMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$coachmark$model$WalkthroughMessagePosition;

    static {
        int[] positions = new int[WalkthroughMessagePosition.values().length];
        // Example: BELOW.ordinal() indexes a slot set to 1, ABOVE's slot holds 2, and any slot
        // left unset stays 0.
        positions[WalkthroughMessagePosition.BELOW.ordinal()] = 1;
        positions[WalkthroughMessagePosition.ABOVE.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$andesui$coachmark$model$WalkthroughMessagePosition = positions;
    }
}
