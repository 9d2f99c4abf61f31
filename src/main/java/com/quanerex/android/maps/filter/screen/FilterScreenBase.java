/*
 * Empty abstract base type for filter screens, with no members.
 */
package com.quanerex.android.maps.filter.screen;

public abstract class FilterScreenBase {
}
