package com.quanerex.android.devices_sdk.devices

import android.content.Context
import com.quanerex.android.devices_sdk.devices.repository.AndroidIdRepository
import com.quanerex.android.devices_sdk.devices.repository.RemoteAndroidIdSync

private const val RANDOM_ID_START = 1
private const val RANDOM_ID_END = 16

/**
 * Class that provides the AndroidId. It has also the responsibility to sync AndroidId.
 */
class AndroidIdProvider private constructor() {

    /**
     * Instance of androidId repository to get a locally saved id.
     */
    private lateinit var androidIdRepository: AndroidIdRepository
    /**
     * Instance in charge to sync android id remotely.
     */
    private lateinit var remoteAndroidIdSync: RemoteAndroidIdSync
    /**
     * Application context used when syncing the android id.
     */
    private lateinit var applicationContext: Context


    /**
     * Must run before any id getter, since reading an unset lateinit field throws. Only the
     * application context is kept, so this long-lived singleton holds no activity.
     */
    internal fun initialize(
            context: Context,
            androidIdRepository: AndroidIdRepository,
            remoteAndroidIdSync: RemoteAndroidIdSync,
    ) {
        this.androidIdRepository = androidIdRepository
        this.remoteAndroidIdSync = remoteAndroidIdSync
        this.applicationContext = context.applicationContext
    }

    val storedAndroidId: String
        get() = androidIdRepository.getId()

    val syncedAndroidId: String
        /**
         * Method to get AndroidId synced. It requests a sync with the backend.
         *
         * @return the stored Android Id.
         */
        get() {
            remoteAndroidIdSync.syncAndroidId(applicationContext, true)
            return storedAndroidId
        }

    /**
     * Generated once per process and kept only in memory. A new process gets a different id.
     */
    internal val localAndroidId: String by lazy {
        createRandomId()
    }

    /**
     * 1..16 inclusive gives 16 characters, each drawn from 62 letters and digits.
     */
    private fun createRandomId(): String {
        val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (RANDOM_ID_START..RANDOM_ID_END)
            .map { chars.random() }
            .joinToString("")
    }

    companion object {
        /**
         * Intent action used to know the sync process is finished
         */
        @JvmStatic
        val SYNCED_ACTION = "com.quanerex.android.devices_sdk.devices.action.SYNCED_ACTION"

        /**
         * Created lazily on first access. initialize still has to be called on it before use.
         */
        @JvmStatic
        val instance: AndroidIdProvider by lazy { AndroidIdProvider() }
    }
}
