/*
 * Behaviour that ties BiometricsSdk collection to an activity's lifecycle: onCreate obtains the
 * SDK, onStart starts collection into the activity's content view, and onStop stops it. Across
 * recreation, the SDK is kept in the saved-instance Bundle under BIO_SDK_INSTANCE.
 */
package com.quanerex.android.biometrics.sdk.behaviours;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.authchallenges.phonevalidation.data.model.ParcelableFactory;
import com.quanerex.android.biometrics.sdk.BiometricsSdk;
import com.quanerex.android.commons.core.behaviour.Behaviour;

import java.io.Serializable;

/**
 * The type Biometrics behaviour.
 */
public class BiometricsBehaviour extends Behaviour implements Serializable {

    /**
     * The constant CREATOR.
     */
    public static final Parcelable.Creator<BiometricsBehaviour> CREATOR = new ParcelableFactory(18);
    private static final long serialVersionUID = 1L;
    private BiometricsSdk biometricsSdk;
    private int containerId;

    /**
     * Instantiates a new Biometrics behaviour.
     */
    public BiometricsBehaviour() {
    }

    @Override
    public <C> C getComponent(final Class<C> componentType) {
        // Returns this behaviour when the requested type is this class or one of its supertypes;
        // otherwise the base class resolves it.
        if (componentType.isAssignableFrom(this.getClass())) {
            return componentType.cast(this);
        }
        return super.getComponent(componentType);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        AppCompatActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        // Collection attaches to the activity's content root.
        this.containerId = android.R.id.content;

        // A fresh start uses the shared singleton; after recreation, the instance stored by
        // onSaveInstanceState is read back.
        if (savedInstanceState == null) {
            this.biometricsSdk = BiometricsSdk.getInstance();
        } else {
            this.biometricsSdk = (BiometricsSdk)savedInstanceState.getSerializable("BIO_SDK_INSTANCE");
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putSerializable("BIO_SDK_INSTANCE", this.biometricsSdk);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // If onCreate returned early, biometricsSdk is still null, so start and stop do nothing.
        if (this.biometricsSdk == null) {
            return;
        }
        AppCompatActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        // Each guard returns quietly, so collection is skipped when there is no SDK, activity or
        // content view.
        ViewGroup container = (ViewGroup) activity.findViewById(this.containerId);
        if (container == null) {
            return;
        }

        // Collection receives the application context, with the content view as its container.
        this.biometricsSdk.start(this.getActivity().getApplicationContext(), container);
    }

    @Override
    public void onStop() {
        if (this.biometricsSdk == null) {
            return;
        }
        this.biometricsSdk.stop();
    }

    /**
     * Nothing is read from or written to the parcel, so a parceled copy has no SDK and a zero
     * container id.
     */
    public BiometricsBehaviour(final Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
    }
}
