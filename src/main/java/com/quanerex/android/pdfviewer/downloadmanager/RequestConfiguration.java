/*
 * Supplies a map of header names to values, computed from the given Context.
 */
package com.quanerex.android.pdfviewer.downloadmanager;

import android.content.Context;

import java.util.Map;

public interface RequestConfiguration {
    Map<String, String> headers(Context context);
}
