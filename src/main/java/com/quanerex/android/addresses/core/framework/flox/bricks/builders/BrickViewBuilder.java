package com.quanerex.android.addresses.core.framework.flox.bricks.builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;

/**
 * The fully qualified supertype is needed because it shares this interface's simple name.
 */
public interface BrickViewBuilder extends com.quanerex.android.flox.engine.view_builders.BrickViewBuilder {

    int DEFAULT_VALUE = 0;

    /**
     * The tag format a brick's view carries, with the brick id, so the addresses flow can find the
     * view of a brick: "addresses_recognizable_tag_street" for the brick "street".
     */
    String recognizableTagId = "addresses_recognizable_tag_%s";

    Object createData(Flox flox, View view, Object data);

    void bindData(Flox flox, View view, Object data, Object rawData);

    void updateData(Flox flox, View view, Object data);
}
