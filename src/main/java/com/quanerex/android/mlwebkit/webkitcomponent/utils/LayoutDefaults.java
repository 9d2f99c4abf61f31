/*
 * Holds default margin and elevation values as constants, which fields of an annotation type
 * implicitly are.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.utils;

/**
 * Default layout values.
 */
public @interface LayoutDefaults {

    Float defaultMargin = 0F;

    Float defaultElevation = 4F;

}
