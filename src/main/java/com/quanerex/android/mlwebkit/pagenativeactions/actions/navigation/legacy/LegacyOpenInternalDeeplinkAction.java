package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy;

import androidx.annotation.NonNull;

import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.PushAction;

/**
 * The <code>LegacyOpenInternalDeeplinkAction</code> class is the legacy name of {@link PushAction}.
 *
 * @see PushAction
 */
public final class LegacyOpenInternalDeeplinkAction extends PushAction {

    /**
     * Only the action name differs; execution is inherited from PushAction.
     */
    @Override
    @NonNull
    public String getAction() {
        return "open_internal_deeplink";
    }
}
