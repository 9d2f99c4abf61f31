package com.quanerex.android.andesui.switchandes;

import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus;

/**
 * Told when a switch is toggled, with its new status.
 */
public interface OnStatusChangeListener {

    void onStatusChanged(AndesSwitchStatus status);
}
