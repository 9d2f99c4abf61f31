package com.quanerex.android.addresses.core.framework.flox.bricks.builders;

import android.view.View;

import com.quanerex.android.flox.engine.Flox;

/**
 * The fully qualified supertype is needed because it shares this interface's simple name.
 */
public interface BrickViewBuilder extends com.quanerex.android.flox.engine.view_builders.BrickViewBuilder {

    int DEFAULT_VALUE = 0;

    Object createData(Flox flox, View view, Object data);

    void bindData(Flox flox, View view, Object data, Object rawData);

    void updateData(Flox flox, View view, Object data);
}
