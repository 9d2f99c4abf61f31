package com.quanerex.android.addresses.core.presentation.flows;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract;
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity;

import java.util.List;

/**
 * Parameters required to initiate an [AddressesFloxFlow].
 */
public final class AddressesFloxFlowParams {
    public final AppCompatActivity activity;
    public final AddressesFloxViewContract floxView;
    public final AddressesFloxFlow.Configuration configuration;
    public final AddressesFloxFlow.Tracking tracking;
    /**
     * Both lists are stored by reference, not copied, so later changes by the caller show through
     * these fields.
     */
    public final List responseListeners;
    public final List eventListeners;
    public final AddressesFloxFlow.OnErrorListener onErrorListener;
    public final AddressesFormActivity.FirstLoadingCustomization firstLoadingCustomization;
    public final String flowName;

    /**
     * @param flowName               The name of the flow.
     * @param activity               The activity that will host the flow.
     * @param floxView               The [AddressesFloxViewContract] instance to which the flow will render
     *                               the Flox response.
     * @param configuration          The configuration of the flow.
     * @param tracking               The tracking hooks of the flow.
     * @param responseListeners      The [Flox] response listeners of the flow.
     * @param eventListeners         The [Flox] event listeners of the flow.
     * @param onErrorListener        The listener to be notified whenever the flow notices any
     *                               error.
     * @param firstLoadingCustomization The object used to perform first loading related customizations.
     */
    public AddressesFloxFlowParams(
            String flowName,
            AppCompatActivity activity,
            AddressesFloxViewContract floxView,
            AddressesFloxFlow.Configuration configuration,
            AddressesFloxFlow.Tracking tracking,
            List responseListeners,
            List eventListeners,
            AddressesFloxFlow.OnErrorListener onErrorListener,
            AddressesFormActivity.FirstLoadingCustomization firstLoadingCustomization
    ) {
        // flowName is the first parameter but is declared last among the fields. Arguments are
        // positional, so call sites must follow the parameter order. No argument is checked for
        // null, and none of the fields can be reassigned after construction.
        this.flowName = flowName;
        this.activity = activity;
        this.floxView = floxView;
        this.configuration = configuration;
        this.tracking = tracking;
        this.responseListeners = responseListeners;
        this.eventListeners = eventListeners;
        this.onErrorListener = onErrorListener;
        this.firstLoadingCustomization = firstLoadingCustomization;
    }
}
