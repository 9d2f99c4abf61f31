/*
 * Holds the devices SDK's single RemoteAndroidIdSync, created on the first initialize call
 * together with the AndroidIdRepository that it shares with AndroidIdProvider.
 */
package com.quanerex.android.devices_sdk.devices.di

import android.content.Context
import com.quanerex.android.devices_sdk.devices.AndroidIdProvider
import com.quanerex.android.devices_sdk.devices.repository.AndroidIdRepository
import com.quanerex.android.devices_sdk.devices.repository.RemoteAndroidIdSync

/**
 * The devices SDK's dependencies: built once by [initialize], which also readies the
 * [AndroidIdProvider].
 */
class Dependencies private constructor() {

    private var remoteAndroidIdSync: RemoteAndroidIdSync? = null

    /**
     * Synchronized with the null check, repeated or concurrent calls build one set; contexts
     * passed later are ignored.
     */
    @Synchronized
    fun initialize(context: Context) {
        if (remoteAndroidIdSync != null) {
            return
        }
        val repository = AndroidIdRepository(context)
        val sync = RemoteAndroidIdSync(repository)
        AndroidIdProvider.instance.initialize(context, repository, sync)
        // Assigned last, after the provider's initialize, so if that throws the field stays null
        // and the next call tries again.
        remoteAndroidIdSync = sync
    }

    /**
     * Throws until initialize has completed.
     */
    fun getRemoteAndroidIdSync(): RemoteAndroidIdSync =
        remoteAndroidIdSync ?: throw IllegalStateException("Dependencies.initialize was not called")

    companion object {
        private val INSTANCE = Dependencies()

        @JvmStatic
        fun getInstance(): Dependencies = INSTANCE
    }
}
