/*
 * Empty abstract base type with no fields or methods, so it holds no state.
 */
package com.quanerex.android.dynamic.utils;

public abstract class DynamicUtilsBase {

}
