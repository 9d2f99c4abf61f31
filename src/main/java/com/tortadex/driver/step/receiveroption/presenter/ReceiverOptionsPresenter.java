/*
 * Presenter for the receiver options step that checks the step's forms before it lets a tapped
 * action through. On each OnActionTappedEvent it validates every component that carries
 * constraints through ReceiverOptionsActivity. Only when none fails does it add the chosen radio
 * or form output to the event's track and pass everything to the base presenter. It needs the view
 * to be a ReceiverOptionsActivity whose flow controller is a ReceiverOptionsFlow, because it casts
 * to both.
 */
package com.tortadex.driver.step.receiveroption.presenter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.maps.android.clustering.algo.d;
import com.tortadex.driver.model.components.constraints.ConstraintsProvider;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.step.receiveroption.view.ReceiverOptionsActivity;
import com.tortadex.driver.step.receiveroption.view.ReceiverOptionsFlow;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;

import java.util.Iterator;

/**
 * Presenter for the receiver options step.
 */
public final class ReceiverOptionsPresenter extends DefaultPresenter {
    // region Constructor
    /**
     * Default constructor.
     *
     * @param view           The view to control.
     * @param accessTokenKey The accessToken access token key to be handled.
     */
    public ReceiverOptionsPresenter(@NonNull final Context view, @NonNull final String accessTokenKey) {
        super(view, accessTokenKey);
    }
    // endregion

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent(final OnActionTappedEvent event) {
        // Set once any constrained field returns true from validateField, and never cleared during
        // the loop.
        boolean isInvalidField = false;
        final Iterator<ComponentDTO> i = getCurrentStep().getComponents().values().iterator();
        while (i.hasNext()) {
            final ComponentDTO component = i.next();
            final ComponentDataDTO data = component.data;
            //Visita los formularios con reglas de validacion (constraints)
            boolean hasConstraints = false;
            if (data instanceof ConstraintsProvider) {
                final ConstraintsProvider constraintsProvider = (ConstraintsProvider) data;
                hasConstraints = constraintsProvider.getConstraints() != null
                        && !constraintsProvider.getConstraints().isEmpty();
            }
            // Components whose data is not a ConstraintsProvider, or whose constraints are null or
            // empty, are skipped and cannot block the action.
            if (hasConstraints) {
                final ReceiverOptionsActivity activity = (ReceiverOptionsActivity) getView();
                // The validation call comes before the OR, so every constrained field is validated
                // even after an earlier one has failed; with the operands swapped,
                // short-circuiting would skip the remaining fields.
                isInvalidField = activity.validateField(component.getId()) || isInvalidField;
            }
        }

        if (!isInvalidField) {
            // A missing track, melidata track or event is replaced by a fresh empty instance, so
            // the puts and setters below never act on null.
            TrackDTO track = orEmptyParcel(event.getTrack(), TrackDTO.CREATOR);
            MelidataTrackDTO melidataTrackDTO = orEmptyParcel(track.getMelidataTrack(), MelidataTrackDTO.CREATOR);

            MelidataTrackDataDTO melidataTrackDataDTO = orEmptyParcel(melidataTrackDTO.getEvent(),
                    MelidataTrackDataDTO.CREATOR);

            ReceiverOptionsFlow flow =
                    (ReceiverOptionsFlow) ((ReceiverOptionsActivity) getView()).getPresenter();
            String radioComponent = !TextUtils.isEmpty(flow.radioTag)?  flow.getComponentOutput(flow.radioTag):null;

            // The radio output takes precedence, and the form output is recorded only when there
            // is no radio output. With neither, the track goes on unchanged. For example, a radio
            // output of "card" gives option_type "card" even when the form has text.
            if (! TextUtils.isEmpty(radioComponent)){
                melidataTrackDataDTO.putEventData("option_type", radioComponent);
                melidataTrackDTO.setEvent(melidataTrackDataDTO);
                track.setMelidataTrack(melidataTrackDTO);
            } else if (!TextUtils.isEmpty(((ReceiverOptionsActivity) getView()).getFormTag())) {
                melidataTrackDataDTO.putEventData("option", ((ReceiverOptionsActivity) getView()).getFormTag());
                melidataTrackDTO.setEvent(melidataTrackDataDTO);
                track.setMelidataTrack(melidataTrackDTO);
            }

            super.onEvent(new d(this, event, track, 6));
        }
    }

    /**
     * Returns element unchanged when it is present. Otherwise it builds a new instance by feeding
     * the creator an empty Parcel, and the finally block recycles that parcel whether or not
     * creation throws.
     */
    public static <T extends Parcelable> T orEmptyParcel(@Nullable T element, @NonNull Parcelable.Creator<T> creator) {
        if (element == null) {
            final Parcel parcel = Parcel.obtain();
            try {
                return creator.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }
        return element;
    }

}
