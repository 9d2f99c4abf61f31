package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.viewBuilder;

import com.quanerex.android.andesui.switchandes.d;
import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.data.AndesSwitchViewData;

/**
 * Listener for AndesSwitchView
 */

public final class AndesSwitchViewListener implements com.quanerex.android.andesui.switchandes.a {
    public final Flox flox;

    public final AndesSwitchViewData data;

    public final d view;

    /**
     * Keeps the given view, data and flox as public final fields, assigned once. None of them is
     * checked for null here.
     */
    public AndesSwitchViewListener(final d view,
                                   AndesSwitchViewData data,
                                   final Flox flox) {
        this.data = data;
        this.flox = flox;
        this.view = view;
    }

    /**
     * Performs the brick's onChecked events when the switch turns on, its onUnchecked events when
     * it turns off; a missing list performs nothing.
     */
    @Override
    public final void onStatusChanged(final AndesSwitchStatus status) {
        flox.performEvents(status == AndesSwitchStatus.CHECKED ? data.getOnChecked() : data.getOnUnchecked());
    }
}
