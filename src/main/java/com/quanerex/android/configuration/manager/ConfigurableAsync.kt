package com.quanerex.android.configuration.manager

/**
 * Configurable Async interface.
 */
interface ConfigurableAsync
