/*
 * Persists a ReauthenticationModel as three string entries in a BasePreferences store, and
 * clearResult removes those same three entries.
 */
package com.quanerex.android.reauth_native_adapter.reauth_adapter.data.repository

import android.content.Context
import com.quanerex.android.commons.core.preferences.BasePreferences
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model.ReauthenticationModel
import com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage

internal class SharedPreferencesImpl(context: Context)
    : BasePreferences(context, "_reauthmodel_preferences", 1), ReauthStorage {

    override fun saveResult(model: ReauthenticationModel) {
        // Each model field goes under its own key, and clearResult must remove this exact key set,
        // so a key renamed here has to be renamed there as well.
        putStringDirect("reauth.id", model.reauthId)
        putStringDirect("reauth.token", model.reauthToken)
        putStringDirect("reauth.operation_id", model.operationId)
    }

    override fun clearResult() {
        remove("reauth.id")
        remove("reauth.token")
        remove("reauth.operation_id")
    }
}
