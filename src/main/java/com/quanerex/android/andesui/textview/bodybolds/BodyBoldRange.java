/*
 * Holds a start index and an end index as an immutable value. It compares field by field, has a
 * matching hash and prints in a readable form.
 */
package com.quanerex.android.andesui.textview.bodybolds;

/**
 * Start and end index of a range of characters to be set in bold.
 */
public final class BodyBoldRange {

    public final int startIndex;

    public final int endIndex;

    public BodyBoldRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false without throwing.
        if (!(other instanceof BodyBoldRange)) {
            return false;
        }
        BodyBoldRange that = (BodyBoldRange) other;
        // Both indices must match. Ranges 2–5 and 2–6 differ only at the end and are therefore
        // unequal.
        if (this.startIndex != that.startIndex) {
            return false;
        }
        return this.endIndex == that.endIndex;
    }

    @Override
    public final int hashCode() {
        // Combines the two indices as startIndex * 31 + endIndex, so equal ranges always hash
        // alike. For example, start 2 and end 5 give 67.
        return startIndex * 31 + endIndex;
    }

    @Override
    public String toString() {
        return String.format("AndesBodyBold(startIndex=%s, endIndex=%s)", startIndex, endIndex);
    }
}
