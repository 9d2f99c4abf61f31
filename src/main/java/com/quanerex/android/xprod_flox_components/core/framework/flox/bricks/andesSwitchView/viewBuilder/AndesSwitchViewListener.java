package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.viewBuilder;

import com.quanerex.android.andesui.switchandes.AndesSwitch;
import com.quanerex.android.andesui.switchandes.AndesSwitchStatusView;
import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.data.AndesSwitchViewData;

/**
 * Listener for AndesSwitchView
 */

public final class AndesSwitchViewListener implements com.quanerex.android.andesui.switchandes.OnStatusChangeListener {
    public final Flox flox;

    public final AndesSwitchViewData data;

    public final AndesSwitchStatusView view;

    /**
     * Keeps the given view, data and flox as public final fields, assigned once. None of them is
     * checked for null here.
     */
    public AndesSwitchViewListener(final AndesSwitchStatusView view,
                                   AndesSwitchViewData data,
                                   final Flox flox) {
        this.data = data;
        this.flox = flox;
        this.view = view;
    }

    /** The brick's data, whose events and labels follow the switch. */
    public final AndesSwitchViewData getBrickData() {
        return data;
    }

    /** The switch, which shows the label of its status. */
    public final AndesSwitch getLabel() {
        return (AndesSwitch) view;
    }

    /**
     * Performs the brick's onChecked events and shows its checked label when the switch turns on,
     * its onUnchecked events and unchecked label when it turns off; a missing list performs
     * nothing, and the label changes either way.
     */
    @Override
    public final void onStatusChanged(final AndesSwitchStatus status) {
        final boolean checked = status == AndesSwitchStatus.CHECKED;
        flox.performEvents(checked ? data.getOnChecked() : data.getOnUnchecked());
        getLabel().setText(checked ? data.getTextChecked() : data.getTextUnchecked());
    }
}
