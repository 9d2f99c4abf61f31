package com.quanerex.android.configuration.manager

/**
 * Async configurable class
 * @property configurable Configurable
 */
internal class AsyncConfigurable(val configurable: Configurable) : ConfigurableAsync
