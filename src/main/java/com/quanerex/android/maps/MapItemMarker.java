/*
 * Empty interface declaring no methods, so implementing it adds no obligations.
 */
package com.quanerex.android.maps;

public interface MapItemMarker {
}
