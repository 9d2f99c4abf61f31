/*
 * The four settings are set once in the constructor and only read afterwards. Nothing here checks
 * them, so a null capitalization or alignment reaches the reader as null.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * How a registration text field's keyboard behaves: capitalization ("word"), several lines, spell
 * check, and the text's alignment by gravity name.
 */
@Model
public class KeyboardConfiguration implements Serializable {

    private static final long serialVersionUID = -3591962416931880517L;

    /**
     * This is a free string such as "word", not an enum, so an unknown value is passed on
     * unchanged.
     */
    private final String capitalization;
    private final boolean multiline;
    private final boolean spellCheck;
    private final String alignment;

    public KeyboardConfiguration(final String capitalization, final boolean multiline, final boolean spellCheck,
                                 final String alignment) {
        this.capitalization = capitalization;
        this.multiline = multiline;
        this.spellCheck = spellCheck;
        this.alignment = alignment;
    }

    public String getCapitalization() {
        return capitalization;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isSpellCheck() {
        return spellCheck;
    }

    public String getAlignment() {
        return alignment;
    }
}
