/*
 * Camera animation callback that turns the selector map's loading state off when the animation
 * ends.
 */
package com.quanerex.android.addresses.core.presentation.widgets;

import com.google.android.gms.maps.GoogleMap;

public final class AddressesMapCameraCallback implements GoogleMap.CancelableCallback {
    public final AddressesSelectorMap selectorMap;

    public AddressesMapCameraCallback(AddressesSelectorMap selectorMap) {
        this.selectorMap = selectorMap;
    }

    @Override
    public final void onCancel() {
        // Cancelled and finished animations both clear loading, so it is cleared even when the
        // camera move is interrupted.
        this.selectorMap.setLoading(false);
    }

    @Override
    public final void onFinish() {
        this.selectorMap.setLoading(false);
    }
}
