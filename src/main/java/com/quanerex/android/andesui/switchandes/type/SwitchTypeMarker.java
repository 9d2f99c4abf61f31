/*
 * Declares an interface with no methods, so any class can implement it at no cost.
 */
package com.quanerex.android.andesui.switchandes.type;

public interface SwitchTypeMarker {
}
