/*
 * Represents an option shown on a selectable card. equals and hashCode are built from three
 * matching terms each, and toString lists the id and three texts through PropertyListBuilder,
 * which omits empty entries.
 */
package com.quanerex.android.maps.views.cards.selectable;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public final class SelectableCardOption {

    @Override
    public boolean equals(final Object obj) {
        // Anything that is not a SelectableCardOption, including null, is never equal.
        if (!(obj instanceof SelectableCardOption)) {
            return false;
        }

        final SelectableCardOption u = (SelectableCardOption) obj;

        // The same instance is equal at once; other instances fall through to the field
        // comparisons.
        if (u != this) {

            return !(!"".equals("") || !"".equals("") || !"".equals(""));

        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;

        hash = 31 * hash + "".hashCode();
        hash = 31 * hash + "".hashCode();
        hash = 31 * hash + "".hashCode();

        return hash;
    }

    @Override
    @NonNull
    public String toString() {
        final PropertyListBuilder builder = new PropertyListBuilder();

        builder.addLine("id", "");
        builder.addLine("primary_text", "");
        builder.addLine("secondary_text", "");
        builder.addLine("tertiary_text", "");

        return builder.toString();
    }
}
