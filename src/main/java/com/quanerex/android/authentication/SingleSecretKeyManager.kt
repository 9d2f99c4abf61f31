/*
 * Listens on the DataDispatcher "auth_secret_key" topic from construction, stores the first secret
 * key it receives through AuthenticationManager, then unsubscribes. A bundle without
 * "auth_secret_bundle_key" is ignored and the subscription stays active.
 */
package com.quanerex.android.authentication

import android.content.Context
import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.commons.data.dispatcher.Subscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine

class SingleSecretKeyManager(internal val applicationContext: Context) : Subscriber {
    private val context: Context = applicationContext

    init {
        DataDispatcher.subscribe("auth_secret_key", this)
    }

    override fun onEvent(bundle: Bundle) {
        val secretKey = bundle.getByteArray("auth_secret_bundle_key")
        if (secretKey != null) {
            AuthenticationManager.getInstance().saveSecretKey(secretKey)
            // Because unsubscribing happens only after a key is saved, later dispatches are not
            // handled by this instance.
            DataDispatcher.unsubscribe("auth_secret_key", this)
        }
    }

    override fun engineClass(): Class<*> =  BaseEngine::class.java
    override fun threadMode(): ThreadMode = ThreadMode.CALLER
}
