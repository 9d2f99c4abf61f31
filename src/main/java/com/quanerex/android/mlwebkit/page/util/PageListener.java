package com.quanerex.android.mlwebkit.page.util;

/**
 * Page listener interface
 */
public interface PageListener {
}
