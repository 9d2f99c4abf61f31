/*
 * Creates image renderers. Each create call fails fast when no actions object was given, and
 * otherwise wraps a new ImageViewRenderer.
 */
package com.quanerex.android.on.demand.resources.internal.renderer;

import androidx.constraintlayout.core.motion.utils.f;

import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper;
import com.quanerex.android.on.demand.resources.core.render.image.ImageViewRenderer;

import java.util.Objects;

public final class ImageRendererFactory implements RendererFactory {

    public final AccountRecoveryMapper actions;

    public ImageRendererFactory(final AccountRecoveryMapper actions) {
        this.actions = actions;
    }

    @Override
    public Renderer create() {
        // Throws NullPointerException when the factory was built with null actions.
        Objects.requireNonNull(actions);
        final ImageViewRenderer renderer = new ImageViewRenderer();
        return new f(renderer, 20);
    }
}
