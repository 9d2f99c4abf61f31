package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy;

import androidx.annotation.NonNull;

import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenLinkAction;

/**
 * The <code>LegacyOpenExternalUrlAction</code> class is the legacy name of {@link OpenLinkAction}.
 *
 * @see OpenLinkAction
 */
public final class LegacyOpenExternalUrlAction extends OpenLinkAction {

    /**
     * Only the action name differs; execution is inherited from OpenLinkAction.
     */
    @Override
    @NonNull
    public String getAction() {
        return "open_external_url";
    }
}
