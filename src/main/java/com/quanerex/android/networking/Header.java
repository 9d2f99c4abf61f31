package com.quanerex.android.networking;

/**
 * A request or response header: a name and its value.
 */
public final class Header {

    private final String name;
    private final String value;

    public Header(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
