package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Map;

/**
 * A behaviour a registration step runs while it shows ("smsRetriever" reads a code from an SMS),
 * with its data.
 */
@Model
public class StepBehavior implements Serializable {

    private static final long serialVersionUID = 7519860312271154601L;

    private final String type;
    private final Map<String, Object> data;

    public StepBehavior(final String type, final Map<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
