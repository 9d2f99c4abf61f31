package androidx.appcompat.app;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.text.HtmlCompat;

/**
 * Static helpers of several modules, merged into one class; each documents who uses it. Other
 * modules add theirs beside these.
 */
public final class RegistrationUiUtils {

    private RegistrationUiUtils() {
    }

    /**
     * The registration screens' server text (titles, messages, button labels) with its HTML
     * markup applied; null gives empty text.
     */
    public static CharSequence fromHtml(final String html) {
        return html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** {@code dp} density-independent pixels in pixels on the screen of {@code context}. */
    public static int dpToPx(final int dp, final Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
