/*
 * Picks the screen density bucket used for on-demand resources and keeps it in a static field that
 * other code reads through current(). initialize must run first: it reads an integer resource
 * mapped 1 to 5 onto MDPI to XXXHDPI. If reading that resource throws, it falls back to thresholds
 * on the display density. Each constant carries its dpi value and can render its name in
 * lowercase.
 */
package com.quanerex.android.on.demand.resources.internal.utils;

import android.content.res.Resources;

import com.tortadex.driver.R;

import java.util.Locale;

public enum ScreenDensity {
    LDPI(120),
    MDPI(160),
    HDPI(240),
    XHDPI(320),
    XXHDPI(480),
    XXXHDPI(640);

    private static final int DENSITY_H = 240;
    private static final int DENSITY_L = 120;
    private static final int DENSITY_M = 160;
    private static final int DENSITY_XH = 320;
    private static final int DENSITY_XXH = 480;
    private static final int DENSITY_XXXH = 640;
    private static final int MATCH_HDPI = 2;
    private static final int MATCH_MDPI = 1;
    private static final int MATCH_XHDPI = 3;
    private static final int MATCH_XXHDPI = 4;
    private static final int MATCH_XXXHDPI = 5;
    private static final float THRESHOLD_HDPI = 1.5f;
    private static final float THRESHOLD_MDPI = 1.0f;
    private static final float THRESHOLD_XHDPI = 2.0f;
    private static final float THRESHOLD_XXHDPI = 3.0f;
    private static final float THRESHOLD_XXXHDPI = 3.5f;
    /**
     * Null until initialize runs; shared by the whole process.
     */
    private static ScreenDensity current;
    private int density;

    ScreenDensity(int density) {
        this.density = density;
    }

    public static ScreenDensity current() {
        ScreenDensity screenDensity = current;
        if (screenDensity == null) {
            // Calling current() before initialize throws instead of returning null.
            throw new IllegalStateException("Trying to get current screen density without initializing it");
        }
        return screenDensity;
    }

    public static void initialize(Resources resources) {
        try {
            // Values 1 to 5 select MDPI to XXXHDPI; any other value, such as 0 or 6, falls to
            // LDPI.
            switch (resources.getInteger(R.integer.on_demand_density_value)) {
                case 1:
                    current = MDPI;
                    return;
                case 2:
                    current = HDPI;
                    return;
                case 3:
                    current = XHDPI;
                    return;
                case 4:
                    current = XXHDPI;
                    return;
                case 5:
                    current = XXXHDPI;
                    return;
                default:
                    current = LDPI;
                    return;
            }
        } catch (Exception unused) {
            // Without the density resource, fall back to the display metrics.
            float f = resources.getDisplayMetrics().density;
            // Thresholds are checked from the highest down, so the first match wins: a density of
            // 2.625 fails 3.5 and 3.0, then passes 2.0 and becomes XHDPI.
            if (f >= THRESHOLD_XXXHDPI) {
                current = XXXHDPI;
                return;
            }
            if (f >= THRESHOLD_XXHDPI) {
                current = XXHDPI;
                return;
            }
            if (f >= THRESHOLD_XHDPI) {
                current = XHDPI;
                return;
            }
            // A density of 1.0 gives MDPI, and 0.75 falls through to LDPI.
            if (f >= THRESHOLD_HDPI) {
                current = HDPI;
            } else if (f >= THRESHOLD_MDPI) {
                current = MDPI;
            } else {
                current = LDPI;
            }
        }
    }

    /**
     * For example, XXHDPI yields "xxhdpi"; the English locale keeps the result stable across
     * device locales.
     */
    public String asString() {
        return toString().toLowerCase(Locale.ENGLISH);
    }

    /**
     * The dpi value of the bucket, such as 480 for XXHDPI.
     */
    public int getDensity() {
        return this.density;
    }
}
