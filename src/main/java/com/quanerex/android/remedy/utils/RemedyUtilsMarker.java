/*
 * Empty marker interface that declares no methods or constants.
 */
package com.quanerex.android.remedy.utils;

public interface RemedyUtilsMarker {
}
