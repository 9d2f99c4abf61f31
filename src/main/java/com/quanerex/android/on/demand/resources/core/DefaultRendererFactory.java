/*
 * A renderer factory whose create method returns a new FrescoImageRenderer on every call, so
 * instances are never reused between calls.
 */
package com.quanerex.android.on.demand.resources.core;

import com.quanerex.android.on.demand.resources.internal.renderer.Renderer;
import com.quanerex.android.on.demand.resources.internal.renderer.RendererFactory;

public final class DefaultRendererFactory implements RendererFactory {

    @Override
    public Renderer create() {
        return new FrescoImageRenderer();
    }
}
