/*
 * Supplies a new, empty, insertion-ordered set of keys on every call.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services

object LocalCustomAttributesKeysProvider : () -> Set<String> {
    override fun invoke(): Set<String> = LinkedHashSet()
}
