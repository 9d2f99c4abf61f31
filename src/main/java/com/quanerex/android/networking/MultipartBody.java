package com.quanerex.android.networking;

/**
 * A part of a multipart request: its name and its value (a file URL or any other value).
 */
public final class MultipartBody {

    private final String name;
    private final Object value;

    public MultipartBody(final String name, final Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "MultipartBody{name='" + name + "', value=" + value + '}';
    }
}
