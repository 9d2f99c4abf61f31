package com.quanerex.android.remedy.dtos.types;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.R;

import java.util.Locale;

/**
 * Enumeration class for different modal blocker color type.
 */
public enum BlockerStyleType {

    /**
     * JSON values map to constants by these names; DEFAULT carries no colours, so both its fields
     * are null.
     */
    @SerializedName("default")
    DEFAULT(null, null),

    @SerializedName("success")
    SUCCESS(R.color.remedy_approved_green, R.color.remedy_statusbar_success_green),

    @SerializedName("warning")
    WARNING(R.color.remedy_pending_orange, R.color.remedy_statusbar_warning_orange),

    @SerializedName("danger")
    DANGER(R.color.remedy_rejected_red, R.color.remedy_statusbar_danger_red);

    /**
     * Colour resource ids that may be null, so callers must check before using them.
     */
    public final Integer primaryColor;
    public final Integer statusColor;

    BlockerStyleType(Integer primaryColor, Integer statusColor) {
        this.primaryColor = primaryColor;
        this.statusColor = statusColor;
    }

    @Override
    public String toString() {
        // Lower-cased constant name, for example SUCCESS gives "success", converted with the
        // root locale.
        return this.name().toLowerCase(Locale.ROOT);
    }
}
