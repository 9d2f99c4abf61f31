/*
 * Contract for saving a reauthentication result and clearing it, implemented by the adapter and by
 * both stores it can delegate to.
 */
package com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces;

import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model.ReauthenticationModel;

public interface ReauthStorage {
    void clearResult();

    void saveResult(ReauthenticationModel reauthenticationModel);
}
