/*
 * Empty final class with no members. It only supplies a type, which WebViewConfig holds.
 */
package com.quanerex.android.mlwebkit.core.utils;

public final class WebKitUtils {
}
