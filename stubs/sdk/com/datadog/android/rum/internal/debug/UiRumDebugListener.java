// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the debug overlay that lists the RUM views active on screen.
package com.datadog.android.rum.internal.debug;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class UiRumDebugListener {

    /** The overlay's column of view names; null while no activity shows the overlay. */
    public LinearLayout a_2;

    /** One line of the overlay: the text in the overlay colour at the given opacity (0 to 255). */
    public TextView a(final Context context, final String text, final int alpha) {
        final TextView line = new TextView(context);
        line.setText(text);
        line.setTextColor(Color.argb(alpha, 0x63, 0x2C, 0xA6));
        return line;
    }
}
