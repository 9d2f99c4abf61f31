/*
 * Produces Renderer instances through a single factory method.
 */
package com.quanerex.android.on.demand.resources.internal.renderer;

public interface RendererFactory {

    Renderer create();
}
