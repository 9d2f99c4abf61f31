package com.quanerex.android.mlwebkit.pagenativeactions.api;

/**
 * Declares no members, so implementing it requires no methods.
 */
public interface PageNativeListener {
}
