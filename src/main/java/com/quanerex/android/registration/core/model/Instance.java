package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Map;

/**
 * One instance of a registration component: the output key its value is stored under, the value
 * it starts with, whether it can be edited, a validation error from the server and its free data.
 */
@Model
public class Instance implements Serializable {

    private static final long serialVersionUID = 3305139467815442103L;

    private final String id;
    private final String output;
    private final String value;
    private final boolean disabled;
    private final String validationError;
    private final Map<String, Object> data;

    public Instance(final String id, final String output, final String value, final boolean disabled,
                    final String validationError, final Map<String, Object> data) {
        this.id = id;
        this.output = output;
        this.value = value;
        this.disabled = disabled;
        this.validationError = validationError;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getOutput() {
        return output;
    }

    public String getValue() {
        return value;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getValidationError() {
        return validationError;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
