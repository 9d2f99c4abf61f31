/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.tortadex.android.rtt.utils;

public abstract class RttHelper {
}
