/*
 * Declares a single-method callback, so a lambda can implement it.
 */
package com.quanerex.android.andesui.textfield.maskTextField;

public interface MaskTextFieldListener {

    void onMaskApplied();
}
