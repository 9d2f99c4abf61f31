/*
 * Draws a named resource into a View, either from an open okio Source or from a File, with the
 * File path also reporting through an image-load callback.
 */
package com.quanerex.android.on.demand.resources.core.render;

import android.view.View;

import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback;

import java.io.File;

import okio.Source;

public interface ResourceRenderer {
    void renderSource(String resourceName, View view, Source source);
    void renderFile(String resourceName, View view, File file, ImageLoadCallback imageLoadCallback);
}
