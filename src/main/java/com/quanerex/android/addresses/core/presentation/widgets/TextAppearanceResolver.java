package com.quanerex.android.addresses.core.presentation.widgets;

public final class TextAppearanceResolver {
    /**
     * Returns the first TextAppearance whose name matches str, ignoring case, or null when none does.
     */
    public final AddressesTextView.TextAppearance findTextAppearance(String str) {
        AddressesTextView.TextAppearance[] values = AddressesTextView.TextAppearance.values();
        for (AddressesTextView.TextAppearance textAppearance : values) {
            if (textAppearance.name().equalsIgnoreCase(str)) {
                return textAppearance;
            }
        }
        return null;
    }
}
