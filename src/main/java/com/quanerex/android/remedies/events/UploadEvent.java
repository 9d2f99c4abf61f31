package com.quanerex.android.remedies.events;

public final class UploadEvent {

    /**
     * Only two outcomes, so every upload result maps to SUCCESS or FAIL.
     */
    public enum Type {
        SUCCESS,
        FAIL
    }
}
