/*
 * Subclasses the platform accessibility delegate without overriding anything, so it keeps the
 * default behaviour.
 */
package com.quanerex.android.andesui.textfield;

import android.view.View;

public final class TextfieldAccessibilityDelegate extends View.AccessibilityDelegate {
}
