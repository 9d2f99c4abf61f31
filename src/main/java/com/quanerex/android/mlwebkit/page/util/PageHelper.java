/*
 * A final class with no members: no fields, constructors or methods.
 */
package com.quanerex.android.mlwebkit.page.util;

public final class PageHelper {
}
