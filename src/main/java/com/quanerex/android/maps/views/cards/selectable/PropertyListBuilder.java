/*
 * Collects "key: value" lines and joins them into a block wrapped in braces and separated by
 * commas, which objects use to build readable toString output. Each add method returns the builder
 * for chaining and adds nothing for empty input.
 */
package com.quanerex.android.maps.views.cards.selectable;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PropertyListBuilder {

    public final ArrayList lines;

    public PropertyListBuilder() {
        this.lines = new ArrayList();
    }

    /**
     * Null and empty values are dropped, because TextUtils.isEmpty covers both; the key itself is
     * never checked.
     */
    public PropertyListBuilder addLine(final CharSequence key, final CharSequence str) {
        if (!TextUtils.isEmpty(str)) {
            lines.add(String.format("%1$s: %2$s", key, str));
        }

        return this;
    }

    /**
     * Adds an object value to the output
     * @param key the key of the value
     * @param value the value we want to add
     * @return our object
     */
    public PropertyListBuilder addValue(final CharSequence key, final Object value) {
        if (value != null) {
            final String str = value.toString();
            // The "{\n\n}" check drops a value whose toString is the output of a builder with no
            // lines, for example a nested object that added nothing.
            if (!TextUtils.isEmpty(str) && !"{\n\n}".equals(str)) {
                lines.add(String.format("%1$s: %2$s", key, str));
            }
        }

        return this;
    }

    public PropertyListBuilder addList(final CharSequence key, final List list) {
        // A null list throws here; an empty list adds nothing.
        if (!list.isEmpty()) {
            lines.add(String.format("%1$s: [%2$s]", key, TextUtils.join(", ", list)));
        }

        return this;
    }

    @Override
    @NonNull
    public String toString() {
        // Lines "a: 1" and "b: 2" give "{\na: 1,\nb: 2\n}", and no lines at all give "{\n\n}".
        return String.format("{\n%1$s\n}", TextUtils.join(",\n", lines));
    }
}
