/*
 * Enumerates the keys of two feature flags; nothing here reads or sets them.
 */
package com.quanerex.android.security.attestation.commons

internal enum class FeatureFlagKey {
    IS_SECURITY_PREPARE_SYNC_ENABLED,
    IS_SECURITY_GET_TOKEN_ONLY_IN_MEMORY_ENABLED
}
