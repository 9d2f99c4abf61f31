/*
 * Implements ReauthStorage by forwarding saves and clears of the reauthentication result to a
 * backing store chosen once at construction: either a SharedPreferences-backed implementation or
 * the key-value repository.
 */
package com.quanerex.android.reauth_native_adapter.reauth_adapter.adapter;

import android.content.Context;

import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.model.ReauthenticationModel;
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.repository.ReauthLocalRepository;
import com.quanerex.android.reauth_native_adapter.reauth_adapter.data.repository.SharedPreferencesImpl;
import com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage;

public final class ReauthNativeAdapter implements ReauthStorage {
    public static final ReauthNativeAdapter$Companion Companion = new ReauthNativeAdapter$Companion();
    public static ReauthNativeAdapter instance;
    /**
     * Fixed after construction; both overridden methods delegate to it.
     */
    public ReauthStorage storage;

    /**
     * When z is true, the result goes to a SharedPreferencesImpl built from the context. When z is
     * false, the context is not used and a ReauthLocalRepository is chosen.
     */
    public ReauthNativeAdapter(Context context, boolean z) {
        if (z) {
            this.storage = new SharedPreferencesImpl(context);
        } else {
            this.storage = new ReauthLocalRepository();
        }
    }

    @Override // com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage
    public final void saveResult(ReauthenticationModel reauthenticationModel) {
        this.storage.saveResult(reauthenticationModel);
    }

    @Override // com.quanerex.android.reauth_native_adapter.reauth_adapter.interfaces.ReauthStorage
    public final void clearResult() {
        this.storage.clearResult();
    }
}
