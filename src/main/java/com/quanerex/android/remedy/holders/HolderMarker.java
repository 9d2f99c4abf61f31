/*
 * Empty interface that declares no methods and no constants.
 */
package com.quanerex.android.remedy.holders;

public interface HolderMarker {
}
