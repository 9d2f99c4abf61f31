package com.quanerex.android.user_blocker.data.repositories

import android.content.Context
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.user_blocker.data.services.UserBlockerService
import com.quanerex.android.user_blocker.data.sources.BlockerInfoSource
import com.quanerex.android.user_blocker.utils.UserBlockerPreferences

/**
 * The user-blocker service (remote) and the cached redirect (local), shared by the blocker screens
 * and workers.
 */
class UserBlockerRepository(
    val remoteDataSource: UserBlockerService,
    val dataSource: BlockerInfoSource
) : BlockerRepository {

    companion object {
        @Volatile
        private var instance: UserBlockerRepository? = null

        /**
         * Built once, on the application context, and reused.
         */
        @JvmStatic
        fun getInstance(context: Context): UserBlockerRepository =
            instance ?: synchronized(this) {
                instance ?: UserBlockerRepository(
                    RestClient.newBuilder("https://api.example/").create(UserBlockerService::class.java),
                    BlockerInfoSource(UserBlockerPreferences.getInstance(context.applicationContext))
                ).also { instance = it }
            }
    }
}
