/*
 * Empty interface that declares no methods and no constants.
 */
package com.quanerex.android.remedy.interfaces;

public interface ActionMarker {
}
