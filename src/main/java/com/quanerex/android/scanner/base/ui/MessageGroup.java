/*
 * Holds a display mode (default "SINGLE"), visibility and enabled flags, options, and a read-only
 * list of the non-empty strings passed in.
 */
package com.quanerex.android.scanner.base.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class MessageGroup {

    public String mode = "SINGLE";
    public List values;
    public ScannerOptions options;
    public boolean visible;
    public boolean enabled;

    public MessageGroup(final String... messages) {
        values = new ArrayList();
        for (final String message : messages) {
            // Null and empty strings are dropped, so ("a", null, "") keeps only "a".
            if ((message != null) && (!message.isEmpty())) {
                values.add(message);
            }
        }
        // After wrapping, the list cannot be added to or removed from.
        values = Collections.unmodifiableList(values);
    }
}
