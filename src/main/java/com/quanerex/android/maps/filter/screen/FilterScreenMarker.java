/*
 * Marker interface with no methods; FiltersScreen implements it.
 */
package com.quanerex.android.maps.filter.screen;

public interface FilterScreenMarker {
}
