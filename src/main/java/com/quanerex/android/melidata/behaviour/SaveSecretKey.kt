package com.quanerex.android.melidata.behaviour

import com.quanerex.android.mobile_cryptography.core.infrastructure.service.SecretKeyService

/**
 * Holds the secret key service shared by every holder built from the event bus.
 */
class SaveSecretKey(@JvmField val secretKeyService: SecretKeyService)
