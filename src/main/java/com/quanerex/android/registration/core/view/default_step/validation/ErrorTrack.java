/*
 * Holds a field name for a Gson-serialized validation error record; the constructor always sets
 * code to 20, so every instance carries that same code.
 */
package com.quanerex.android.registration.core.view.default_step.validation;

import com.google.gson.annotations.SerializedName;

public final class ErrorTrack
{
    @SerializedName("field")
      private final String field;
    @SerializedName("code")
      private final int code;

    public ErrorTrack(final String field) {
        this.field = field;
        this.code = 20;
    }

    public final String toString() {
        return "ErrorTrack{field='" + this.field + '\'' + ", code=" + this.code + '}';
    }
}
