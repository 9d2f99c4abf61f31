package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy;

import androidx.annotation.NonNull;

import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenInAppBrowserAction;

/**
 * The <code>LegacyOpenInternalUrlAction</code> class is the legacy name of {@link OpenInAppBrowserAction}.
 *
 * @see OpenInAppBrowserAction
 */
public final class LegacyOpenInternalUrlAction extends OpenInAppBrowserAction {

    /**
     * Only the action name differs; execution is inherited from OpenInAppBrowserAction.
     */
    @Override
    @NonNull
    public String getAction() {
        return "open_internal_url";
    }
}
