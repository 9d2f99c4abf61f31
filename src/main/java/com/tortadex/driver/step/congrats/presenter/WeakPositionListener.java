/*
 * Receives location results for a congrats presenter and stores each fix in its lastPosition. It
 * reaches the presenter only through a weak reference, so a pending request does not keep the
 * presenter alive.
 */
package com.tortadex.driver.step.congrats.presenter;

import com.google.maps.android.clustering.algo.d;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.service.LocationResultListener;

import java.lang.ref.WeakReference;

public final class WeakPositionListener implements LocationResultListener {

    public final WeakReference viewRef;

    public WeakPositionListener(BaseCongratsPresenter baseCongratsPresenter) {
        viewRef = new WeakReference(baseCongratsPresenter);
    }

    @Override
    public final void onLocation(final PositionDTO positionDTO) {
        BaseCongratsPresenter baseCongratsPresenter = (BaseCongratsPresenter) viewRef.get();
        // If the presenter has been collected, the fix is dropped.
        if (baseCongratsPresenter != null) {
            baseCongratsPresenter.lastPosition = positionDTO;
        }
    }

    /**
     * Errors leave any earlier position unchanged.
     */
    @Override
    public final void onLocationError(d error) {
        //noop
    }
}
