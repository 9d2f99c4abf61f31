/*
 * Adds the chosen failure reason to tracking when an action is tapped on the not-delivered step.
 * onEvent ensures a track, its Melidata track and its event exist, creating empty ones when
 * absent. It reads the output of the list component whose tag NotDeliveredFlow recorded and stores
 * it as reason_type. The view must be a NotDeliveredActivity whose controller is a
 * NotDeliveredFlow.
 */
package com.tortadex.driver.step.notdelivered.presenter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.maps.android.clustering.algo.d;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.step.notdelivered.view.NotDeliveredActivity;
import com.tortadex.driver.step.notdelivered.view.NotDeliveredFlow;
import com.tortadex.driver.step.notdelivered.view.NotDeliveredView;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;

public final class NotDeliveredPresenter extends DefaultPresenter {

    public NotDeliveredPresenter(final Context context,
                                 final String proxyKey) {
        super(context, proxyKey);
    }

    /**
     * Returns the given parcelable, or a new empty instance built by the creator when it is null.
     */
    public static Parcelable getOrCreate(final Parcelable parcelable, final Parcelable.Creator creator) {
        if (parcelable != null) {
            return parcelable;
        }
        // The obtained parcel is empty, and the finally block recycles it even if createFromParcel
        // throws.
        final Parcel parcel = Parcel.obtain();
        try {
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /*
        NOTE: This is overridden here because we need to put extra info in the track options.
     */
    @Override public void onEvent(final OnActionTappedEvent event) {
        TrackDTO track = (TrackDTO) getOrCreate(event.getTrack(), TrackDTO.CREATOR);
        MelidataTrackDTO melidataTrack = (MelidataTrackDTO) getOrCreate(track.getMelidataTrack(), MelidataTrackDTO.CREATOR);
        MelidataTrackDataDTO melidataTrackAction = (MelidataTrackDataDTO) getOrCreate(melidataTrack.getEvent(), MelidataTrackDataDTO.CREATOR);

        NotDeliveredView notDeliveredView = (NotDeliveredView) getView();
        // The activity's getPresenter result is cast to NotDeliveredFlow, the controller its
        // createPresenter2 builds, to read selectedTag.
        NotDeliveredFlow flowController = (NotDeliveredFlow) ((NotDeliveredActivity) notDeliveredView).getPresenter();

        String deliverFailReason = null;
        // With no recorded tag the reason stays null, and null is still put under reason_type.
        if (!TextUtils.isEmpty(flowController.selectedTag)) {
            deliverFailReason = flowController.getComponentOutput(flowController.selectedTag);
        }

        //Add the data we care about!
        melidataTrackAction.putEventData("reason_type", deliverFailReason);
        // Setting each object back on its parent matters when getOrCreate built a new one, which
        // is not yet attached.
        melidataTrack.setEvent(melidataTrackAction);
        track.setMelidataTrack(melidataTrack);
        // The base handler receives a new d built from this presenter, the original event, the
        // enriched track and 5.
        super.onEvent(new d(this, event, track, 5));
    }
}
