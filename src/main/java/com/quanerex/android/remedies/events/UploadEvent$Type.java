package com.quanerex.android.remedies.events;

/**
 * Only two outcomes, so every upload result maps to SUCCESS or FAIL.
 */
public enum UploadEvent$Type {
    SUCCESS,
    FAIL
}
