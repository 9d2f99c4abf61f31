/*
 * Ties the host context to the default greenrobot EventBus for the span between the create and
 * destroy callbacks. The behaviour carries no state, so writing it to a Parcel and reading it back
 * add nothing.
 */
package com.quanerex.android.commons.core.behaviour.eventbus;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory;
import com.quanerex.android.commons.core.behaviour.Behaviour;

import de.greenrobot.event.EventBus;

import java.util.Objects;

/**
 * Subscribes the host context to the event bus on create and releases it on destroy.
 */
public class EventBusWrapperBehaviour extends Behaviour {

    /**
     * Recreates the behaviour from a Parcel, as the Parcelable contract requires.
     */
    public static final Parcelable.Creator<EventBusWrapperBehaviour> CREATOR = new ParcelableFactory(20);

    public EventBusWrapperBehaviour() {
        // No-op
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Throws NullPointerException when the behaviour was never attached or its host has been
        // released.
        Objects.requireNonNull(context);
        // Guards against registering twice, which EventBus rejects. Any other error from register
        // is ignored, and the context then stays unregistered.
        if (!EventBus.getDefault().isRegistered(context)) {
            try {
                EventBus.getDefault().register(getContext());
            } catch (Exception e) {
                // no-op
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        Objects.requireNonNull(context);
        // Unregisters only what is registered, so a context that register refused is left alone.
        if (EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().unregister(getContext());
        }
    }

    /**
     * Dummy and instantiable
     *
     * @param parcel Parcel containing description
     */
    public EventBusWrapperBehaviour(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
