package com.quanerex.android.remedy.unified_onboarding.widgets.addresses_widget;

/**
 * Declares no members, so implementing it adds no methods for a class to provide.
 */
public interface AddressesContract {
}
