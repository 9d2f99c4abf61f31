/*
 * Holds a scan's text and point list; the no-argument constructor sets a constant text and an
 * empty point list.
 */
package com.quanerex.android.barcode.internal.provider.zxing;

import java.util.Collections;
import java.util.List;

public final class ZxingResult {

    public final String text;
    public final List points;

    public ZxingResult(
    ) {
        final List points = Collections.emptyList();
        this.text = "";
        this.points = points;
    }
}
