package com.quanerex.android.andesui.switchandes;

import com.quanerex.android.andesui.switchandes.status.AndesSwitchStatus;

/**
 * A switch as its status listener sees it.
 */
public interface AndesSwitchStatusView {

    AndesSwitchStatus getStatus();
}
