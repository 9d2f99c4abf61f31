package com.quanerex.android.flox.engine.flox_models;

import android.view.View;

import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer;
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback;

import java.io.File;

import okio.Okio;

/**
 * The file rendering that renderers which draw from a source share.
 */
public final class RendererDefaults {

    private RendererDefaults() {
    }

    /**
     * Hands the file's content to renderer.renderSource, then tells callback (when there is one)
     * whether that worked.
     */
    public static void renderFile(ResourceRenderer renderer, String resourceName, View view, File file,
                                  ImageLoadCallback callback) {
        try {
            renderer.renderSource(resourceName, view, Okio.source(file));
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
