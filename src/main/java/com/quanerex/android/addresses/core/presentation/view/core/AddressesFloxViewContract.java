package com.quanerex.android.addresses.core.presentation.view.core;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow;

/**
 * The view that hosts a flow. AddressesFloxFlowParams carries one as floxView, and the flow
 * renders Flox responses, overlays, loading views, errors and messages into it. hideOverlay and
 * hideLoading each undo only their own show call. beginFragmentTransaction hands back the
 * fragment manager, on which the caller begins and commits the swap to the new FloxFragment.
 */
public interface AddressesFloxViewContract extends LifecycleOwner {
    /**
     * The container for all the addresses UI elements.
     */
    View getAddressesFragmentContainer();

    /**
     * Retrieves the current addresses [FloxFragment], if any.
     */
    FloxFragment getCurrentAddressesFragment();

    /**
     * Shows an overlay on top of the existing addresses [Fragment].
     *
     * @param overlay An overlay [View] created by the Flow.
     */
    void showOverlay(View overlay);

    /**
     * Hides the overlay view previously set in [showOverlay].
     */
    void hideOverlay();

    /**
     * Shows a loading view.
     *
     * @param loading A loading [View] created by the Flow.
     */
    void showAddressesLoading(View loading);

    /**
     * Hides the loading view previously set in [showAddressesLoading].
     */
    void hideLoading();

    /**
     * Sets the animation used when the [FloxFragment] reflecting the current Flox response
     * is added to the UI.
     */
    void setAddressesFragmentAnimation(FragmentTransaction animation);

    /**
     * Gives the fragment manager in which the current [FloxFragment] is swapped with a new one.
     *
     * @return The manager on which the caller begins the transaction with the new [FloxFragment].
     */
    FragmentManager beginFragmentTransaction(Object transition);

    /**
     * Removes the addresses [FloxFragment] from the layout.
     */
    void clearAddressesFragment();

    /**
     * Presents a custom view as an overlay.
     *
     * @param overlay A valid Android [View].
     */
    void showAddressesOverlayFallback(View overlay);

    /**
     * Presents an error message for a certain amount of time.
     *
     * @param error The error message.
     * @param duration The error presentation duration.
     */
    void showError(String error, int duration);

    /**
     * Presents a transient message to the UX.
     *
     * @param message A [String] containing the message to be presented.
     */
    void showMessage(String message);

    /**
     * Communicates an event from the flow to the View.
     */
    void onEvent(AddressesFloxView.Event event);

    /**
     * Notifies the view of a new Flox response.
     */
    void handleResponse(AddressesFloxFlow.Response response);

    /**
     * Called when a flox event runs again on this view (the retry of a failed bricks update): the
     * error overlays shown over its content are cleared first.
     */
    default void onFloxEvent() {
        com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.clearOverlays(this);
    }
}
