// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the view helpers that name the target of a user action. A monitoring
// service: it keeps what it is given where a caller reads it back and sends nothing.
package com.datadog.android.log.internal.logger;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public final class b {

    private b() {
    }

    /** The resource entry name of the id, or the id in hexadecimal when it names no resource. */
    public static String k(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(id);
        }
    }

    /** The name of the action's target: its content description, or empty when it has none. */
    public static String j(Object interactionPredicate, View target) {
        CharSequence description = target.getContentDescription();
        return description == null ? "" : description.toString();
    }
}
