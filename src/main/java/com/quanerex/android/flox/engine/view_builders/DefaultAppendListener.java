/*
 * Shared, lazily created AppendListener whose onAppend ignores the appended bricks.
 */
package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.util.List;

public final class DefaultAppendListener implements AppendListener {

    public static DefaultAppendListener instance;

    private DefaultAppendListener() {}

    /**
     * The class lock guards the null check, so concurrent first calls create only one instance and
     * every caller gets that same object.
     */
    public static DefaultAppendListener getInstance() {
        synchronized (DefaultAppendListener.class) {
            if (instance == null) {
                instance = new DefaultAppendListener();
            }
            return instance;
        }
    }

    @Override
    public void onAppend(final List<FloxBrick> appendedBricks) {
        // do nothing
    }
}
