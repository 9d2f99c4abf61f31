package com.quanerex.android.remedy.core.networking

import com.quanerex.android.remedy.data.source.remote.services.KycService

/** Builds the service of the KYC middle end ([KycService]): challenges, validations, landing and congrats. */
class KycClient : ApiClientProvider() {

    override val serviceClass: Class<*>
        get() = KycService::class.java

    val service: KycService
        get() = getService() as KycService
}
