/*
 * Single-method callback for filter screens, taking no arguments and returning nothing.
 */
package com.quanerex.android.maps.filter.screen;

public interface FilterScreenCallback {
    void onCallback();
}
