/*
 * Builds, once when the class is loaded, an int table indexed by WalkthroughMessagePosition
 * ordinal, so a switch can turn a position into a fixed case number.
 */
package com.quanerex.android.andesui.coachmark.view.walkthroughmessage;

import com.quanerex.android.andesui.coachmark.model.WalkthroughMessagePosition;

// Ordinal lookup table used by switches over WalkthroughMessagePosition.
public abstract class WalkthroughMessagePositionMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$coachmark$model$WalkthroughMessagePosition;

    static {
        int[] positions = new int[WalkthroughMessagePosition.values().length];
        // BELOW gets case 1 and ABOVE gets case 2; any other constant keeps the array default of
        // 0.
        positions[WalkthroughMessagePosition.BELOW.ordinal()] = 1;
        positions[WalkthroughMessagePosition.ABOVE.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$andesui$coachmark$model$WalkthroughMessagePosition = positions;
    }
}
