package com.quanerex.android.addresses.core.presentation.widgets;

public final class TextAppearanceResolver {
    /**
     * Returns the first TextAppearance whose name matches str under p.d0, or null when none does.
     */
    public final AddressesTextView.TextAppearance findTextAppearance(String str) {
        AddressesTextView.TextAppearance[] values = AddressesTextView.TextAppearance.values();
        for (AddressesTextView.TextAppearance textAppearance : values) {
            if (kotlin.text.p.d0(textAppearance.name(), str, true)) {
                return textAppearance;
            }
        }
        return null;
    }
}
