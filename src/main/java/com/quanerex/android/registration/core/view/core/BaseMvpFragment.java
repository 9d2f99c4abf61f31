/*
 * Fragment counterpart of the activity's tracking. It sends each Track through a TrackingHelper,
 * first to trackMelidata and then to trackAnalytics with the host activity. Unlike the activity,
 * there is no rotation check, so every call is tracked.
 */
package com.quanerex.android.registration.core.view.core;

import android.os.Bundle;

import com.quanerex.android.registration.core.tracking.TrackingHelper;
import com.quanerex.android.registration.core.tracking.model.Track;
import com.quanerex.android.uicomponents.mvp.MvpAbstractFragment;
import com.quanerex.android.uicomponents.mvp.MvpPresenter;
import com.quanerex.android.uicomponents.mvp.ViewContract;

public abstract class BaseMvpFragment<V extends ViewContract, P extends MvpPresenter> extends MvpAbstractFragment<V, P> {

    public TrackingHelper trackingHelper;

    public final void trackEvent(Track track) {
        // The helper is created lazily so that tracking also works when trackEvent is called
        // before onCreate.
        if (trackingHelper == null) {
            trackingHelper = new TrackingHelper();
        }
        trackingHelper.trackMelidata(track);
        trackingHelper.trackAnalytics(track, getActivity());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate replaces any helper created lazily before it.
        trackingHelper = new TrackingHelper();
    }
}
