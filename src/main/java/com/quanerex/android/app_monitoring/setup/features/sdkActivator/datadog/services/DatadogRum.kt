/*
 * Binds the Datadog configuration to a RumService implementation that declares no members of its
 * own.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services

import com.quanerex.android.app_monitoring.core.services.rum.RumService
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.DatadogConfig

internal class DatadogRum(connector: DatadogConfig) : RumService
