/*
 * Declares read and write access to a label, hint and placeholder, plus read-only access to text.
 */
package com.quanerex.android.registration.core.model.contracts.parser;

public interface TextParser {

    String getLabel();

    void setLabel(String label);

    String getHint();

    String getPlaceholder();

    void setHint(String hint);

    void setPlaceholder(String placeholder);

    String getText();
}
