package com.facebook.imagepipeline.core;

import android.text.TextUtils;

import com.quanerex.android.registration.core.model.contracts.parser.TextParser;

import java.util.Collections;

/**
 * Holder of up to four values. As a log event of app monitoring (LogListener, DatadogLogger):
 * {@link #first} the LogSeverityLevel, {@link #second} the message, {@link #third} the throwable or null,
 * {@link #fourth} the attributes map.
 * As the registration selector's parser for values with subvalues ({@code Quadruple(13, null)} empty, or
 * {@code Quadruple(text)} read from a stored text): the placeholder is the value id, the label the
 * subvalue id, and the hint the stored form "value-subvalue-text".
 */
public final class Quadruple implements TextParser {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * A log event without throwable and without attributes.
     */
    public Quadruple(final Object level, final Object message) {
        this(level, message, null, Collections.emptyMap());
    }

    /**
     * A log event with a throwable and without attributes.
     */
    public Quadruple(final Object level, final Object message, final Object throwable) {
        this(level, message, throwable, Collections.emptyMap());
    }

    public Quadruple(final Object first, final Object second, final Object third, final Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /** The holder of GeolocationManager's location settings ({@link #first} the settings). */
    public Quadruple(final Object settings) {
        this.first = settings;
    }

    private String placeholder;
    private String label;
    private String text;

    /** The parser filled from a stored "value-subvalue-text"; missing parts stay null. */
    public Quadruple(final String formatted) {
        if (!TextUtils.isEmpty(formatted)) {
            final String[] parts = formatted.split("-", 3);
            placeholder = parts[0];
            label = parts.length > 1 ? parts[1] : null;
            text = parts.length > 2 ? parts[2] : null;
        }
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * The stored form of the selection: value id, subvalue id and text joined by "-"; empty when
     * nothing is selected or typed.
     */
    @Override
    public String getHint() {
        if (TextUtils.isEmpty(placeholder) && TextUtils.isEmpty(label) && TextUtils.isEmpty(text)) {
            return "";
        }
        return (placeholder == null ? "" : placeholder) + "-" + (label == null ? "" : label) + "-" + getText();
    }

    @Override
    public String getPlaceholder() {
        return placeholder;
    }

    @Override
    public void setHint(final String hint) {
        text = hint;
    }

    @Override
    public void setPlaceholder(final String placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public String getText() {
        return text == null ? "" : text;
    }
}
