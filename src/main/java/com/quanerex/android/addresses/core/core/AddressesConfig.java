package com.quanerex.android.addresses.core.core;

/**
 * Holds the Addresses configuration.
 */
public abstract class AddressesConfig {

    /**
     * Final and initialised to null, so this field always reads null.
     */
    public static final AddressesConfig instance = null;

    /**
     * The current environment, production by default.
     */
    public static AddressesAPIEndpoint.Environment environment = AddressesAPIEndpoint.Environment.PROD;
}
