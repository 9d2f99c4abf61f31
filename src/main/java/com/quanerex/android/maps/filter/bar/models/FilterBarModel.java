/*
 * Declares an empty abstract base type for filter bar models, with no members.
 */
package com.quanerex.android.maps.filter.bar.models;

public abstract class FilterBarModel {
}
