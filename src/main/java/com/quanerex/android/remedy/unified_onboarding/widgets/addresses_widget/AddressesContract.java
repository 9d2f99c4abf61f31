package com.quanerex.android.remedy.unified_onboarding.widgets.addresses_widget;

/**
 * Told the id of the address the embedded addresses form flow ended with.
 */
public interface AddressesContract {

    void onAddressesFormFlowFinished(String addressId);
}
