package com.quanerex.android.registration.core.model.constraints;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * A rule the text of a registration field must meet, as the server sends it: "required" needs some
 * text, "regex" a text that matches {@code value}; the error message is shown when it fails.
 */
@Model
public class Constraint implements Serializable {

    private static final long serialVersionUID = 1907260574218859904L;

    private final String type;
    private final String value;
    private final String errorMessage;

    public Constraint(final String type, final String value, final String errorMessage) {
        this.type = type;
        this.value = value;
        this.errorMessage = errorMessage;
    }

    public boolean validate(final String text) {
        if ("required".equals(type)) {
            return text != null && !text.trim().isEmpty();
        }
        if ("regex".equals(type) && value != null) {
            return text != null && Pattern.matches(value, text);
        }
        return true;
    }

    public String getType() {
        return type;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
