package com.quanerex.android.collaborators.behaviours.models;

/**
 * Switch tables read ordinal() at class load, so reordering constants keeps them consistent.
 */
public enum ConfigurationMode {
    /**
     * None configuration.
     */
    NONE,

    /**
     * Show shield configuration.
     */
    SHOW_SHIELD,

    /**
     * Set show shield configuration.
     */
    SET_SHOW_SHIELD,

    /**
     * Required scopes configuration.
     */
    REQUIRED_SCOPES,

    /**
     * Supported scopes configuration.
     */
    SUPPORTED_SCOPES,

    /**
     * Support operators configuration.
     */
    SUPPORT_OPERATORS
}
