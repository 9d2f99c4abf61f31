/*
 * Renders a file fetched for a key into a view, then reports through the callback.
 */
package com.quanerex.android.on.demand.resources.internal.renderer;

import android.view.View;

import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback;

import java.io.File;

public interface Renderer {

    void render(String key, View view, File file, ImageLoadCallback callback);
}
