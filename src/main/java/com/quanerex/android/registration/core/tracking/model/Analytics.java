/*
 * Immutable serializable record of one analytics event, holding type, path, action, category and
 * an int value, all set once in the constructor and read back through getters. A Track carries it
 * beside a Melidata event, and toString prints every field for logging.
 */
package com.quanerex.android.registration.core.tracking.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class Analytics implements Serializable {

    private static final long serialVersionUID = -8240818038866924879L;

    private final String type;

    private final String path;

    private final String action;

    private final String category;

    private final int value;

    /**
     * Each argument is stored as given with no null checks, so any of the four strings may be
     * null.
     */
    public Analytics(String type, String path, String action, String category, int value) {
        this.type = type;
        this.path = path;
        this.action = action;
        this.category = category;
        this.value = value;
    }

    /** The event's value; 0 when the track gives none. */
    public int getValue() {
        return value;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes, so a null field prints as 'null' inside
        // the quotes.
        return "Analytics{" +
                "type='" + type + '\'' +
                ", path='" + path + '\'' +
                ", action='" + action + '\'' +
                ", category='" + category + '\'' +
                ", value=" + value +
                '}';
    }

}
