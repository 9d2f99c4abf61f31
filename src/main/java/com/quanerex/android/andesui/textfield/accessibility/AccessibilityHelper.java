/*
 * Declares a final class with no members of its own, so it can't be subclassed.
 */
package com.quanerex.android.andesui.textfield.accessibility;

public final class AccessibilityHelper {
}
