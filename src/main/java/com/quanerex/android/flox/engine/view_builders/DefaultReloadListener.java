/*
 * Shared, lazily created ReloadListener whose onReload ignores the reloaded brick.
 */
package com.quanerex.android.flox.engine.view_builders;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;

public final class DefaultReloadListener implements ReloadListener {

    public static DefaultReloadListener instance;

    private DefaultReloadListener() {}

    /**
     * Creation and the null check run under the class lock, so only one instance is made even when
     * first calls race.
     */
    public static DefaultReloadListener getInstance() {
        synchronized (DefaultReloadListener.class) {
            if (instance == null) {
                instance = new DefaultReloadListener();
            }
            return instance;
        }
    }

    @Override
    public void onReload(final FloxBrick reloadedBrick) {
        // do nothing
    }
}
