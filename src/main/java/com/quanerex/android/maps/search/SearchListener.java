/*
 * Has no methods; SearchViewState keeps one as its listener.
 */
package com.quanerex.android.maps.search;

public interface SearchListener {
}
