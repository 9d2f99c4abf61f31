/*
 * Builds tracking paths under /auth/account_recovery and sends view or event tracks. The search id
 * is attached as data under the key "id".
 */
package com.quanerex.android.accountrecovery.commons.ui.tracking

import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

abstract class AccountRecoveryTracker(val tracker: MelidataCore) {

    /**
     * Example: ("login", "") gives "/auth/account_recovery/login", and ("login", "retry") gives
     * "/auth/account_recovery/login/retry".
     */
    fun buildPath(section: String?, event: String = "") =
        "/auth/account_recovery/$section${if (event.isNotBlank()) "/$event" else event}"

    fun trackViewWithId(path: String, searchId: String?) {
        val data = hashMapOf(
            "id" to searchId
        )
        TrackBuilder(TrackType.VIEW, path)
            .withData(data)
            .send()
    }

    fun trackEventWithId(path: String, searchId: String?) {
        val data = hashMapOf(
            "id" to searchId
        )
        trackEvent(path, data)
    }

    fun trackEvent(path: String, data: Map<String, Any?>) {
        TrackBuilder(TrackType.EVENT, path)
            .withData(data)
            .send()
    }
}
