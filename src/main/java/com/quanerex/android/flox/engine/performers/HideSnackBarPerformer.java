/*
 * Dismisses the snackbar held by the flox's current activity and clears that reference. If the
 * context is not a FloxActivity or no snackbar is stored, the same error message is logged
 * instead. The callback fires either way.
 */
package com.quanerex.android.flox.engine.performers;

import android.content.Context;

import com.quanerex.android.andesui.snackbar.Snackbar;
import com.quanerex.android.flox.engine.BaseFloxActivity;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxActivity;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public final class HideSnackBarPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        Context currentContext = flox.getCurrentContext();
        boolean isFloxActivity = currentContext instanceof FloxActivity;
        if (isFloxActivity) {
            // The snackbar field is declared on BaseFloxActivity, so the FloxActivity is cast to
            // that type to read and clear it.
            BaseFloxActivity baseFloxActivity = (BaseFloxActivity) ((FloxActivity) currentContext);
            Snackbar snackbar = baseFloxActivity.snackbar;
            if (snackbar == null) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("hide_snackbar event could not be performed. Snackbar not fouund");
            } else {
                snackbar.dismiss();
                // Nulling the field makes a second hide take the not-found branch instead of
                // dismissing again.
                baseFloxActivity.snackbar = null;
            }
        } else {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("hide_snackbar event could not be performed. Snackbar not fouund");
        }
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
