package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks;

/**
 * Marker interface for flox brick view builders.
 */
public interface FloxBrick2<V, D> extends com.quanerex.android.flox.engine.view_builders.TypedBrickViewBuilder<V, D> {
}
