/*
 * Declares a single-method callback, so a lambda can implement it.
 */
package com.quanerex.android.andesui.textfield;

public interface TextfieldSelectionListener {
    void onSelected();
}
