package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog

import com.quanerex.android.app_monitoring.setup.features.featureManager.FeatureFlagManager
import com.quanerex.android.app_monitoring.setup.infra.activator.Activator
import de.greenrobot.event.g

/**
 * attributeSource is typed Any, so callers must check its runtime type before use: it holds a
 * DatadogConfig or a g.
 */
class DatadogAttributeActivator : Activator {
    constructor(
        datadogConnector: DatadogConfig,
        featureFlagManager: FeatureFlagManager
    ) : super(featureFlagManager) {
        attributeSource = datadogConnector
        kind = 0
    }

    constructor(
        featureFlagManager: FeatureFlagManager,
        attributesValues: g
    ) : super(featureFlagManager) {
        attributeSource = attributesValues
        kind = 1
    }

    // Either the Datadog connector or the attribute values, depending on the constructor used
    val attributeSource: Any

    // 0 when the source is the Datadog connector, 1 when it is the attribute values
    val kind: Int
}
