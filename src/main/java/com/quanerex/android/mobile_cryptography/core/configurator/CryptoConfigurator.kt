/*
 * Clears the app's cryptographic keys when the user logs out. configure subscribes this instance
 * to the "auth_logout" event, so events arrive only after it has run. Each event lazily builds an
 * RSA key-pair service and a symmetric-key service on first use, then deletes the private key and
 * removes the stored secret key, in that order.
 */
package com.quanerex.android.mobile_cryptography.core.configurator

import android.content.Context
import android.os.Bundle
import com.google.firebase.remoteconfig.internal.KindMapper
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DispatcherEngine
import com.quanerex.android.configuration.manager.Configurable
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreRepository
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.SymmetricKeyRepository
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.AliasProvider
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.CryptoRsaService
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.CryptoServiceImpl

internal class CryptoConfigurator : Configurable, EventSubscriber {

    /**
     * Both services are created on the first event and reused afterwards, so repeated logouts
     * build them only once.
     */
    private var keyPairService: CryptoRsaService? = null
    private var secretKeyService: CryptoServiceImpl? = null

    override fun onEvent(bundle: Bundle) {
        if (keyPairService == null) {
            keyPairService = CryptoRsaService(
                com.facebook.common.memory.b(),
                AndroidKeyStoreRepository(),
                AliasProvider(KindMapper(1))
            )
        }
        // If this throws, the secret-key removal below does not run.
        keyPairService!!.deletePrivateKey()

        if (secretKeyService == null) {
            secretKeyService =
                CryptoServiceImpl(com.facebook.common.disk.a(), SymmetricKeyRepository())
        }
        // The alias is null here; SymmetricKeyRepository ignores the alias and removes its single
        // stored key.
        secretKeyService!!.repository.removeKey(null)
    }

    override fun configure(context: Context) {
        EventDispatcher.subscribe("auth_logout", this)
    }

    override fun engineClass(): Class<*> {
        return DispatcherEngine::class.java
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.CALLER
    }

    override fun getPriority(): Int = 7
}
