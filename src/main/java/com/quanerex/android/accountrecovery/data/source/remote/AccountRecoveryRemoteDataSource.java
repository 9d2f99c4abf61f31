/*
 * Exposes three suspending remote calls for account recovery: updating a recovery by id, creating
 * a recovery attempt, and validating a recovery that is on hold. Each call wraps its arguments,
 * together with this instance, in a request object. It then hands that object and the caller's
 * continuation to the inherited getResult and returns whatever getResult returns. The instance
 * holds the NetworkServices client in a public final field, set once by the constructor.
 */
package com.quanerex.android.accountrecovery.data.source.remote;

import com.quanerex.android.accountrecovery.commons.source.remote.BaseDataSource;
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptCreationRequest;
import com.quanerex.android.accountrecovery.data.model.RecoveryUpdateRequest;
import com.quanerex.android.accountrecovery.networking.NetworkServices;

import kotlin.coroutines.Continuation;

public final class AccountRecoveryRemoteDataSource extends BaseDataSource {
    public final NetworkServices client;

    /**
     * The client is stored as given, with no null check.
     */
    public AccountRecoveryRemoteDataSource(NetworkServices client) {
        this.client = client;
    }

    public final Object updateRecovery(String id, RecoveryUpdateRequest request, Continuation $completion) {
        return getResult(new AccountRecoveryRemoteDataSource$updateRecovery$2(this, id, request, null), $completion);
    }

    public final Object createRecovery(RecoveryAttemptCreationRequest request, Continuation $completion) {
        return getResult(new AccountRecoveryRemoteDataSource$createRecovery$2(this, request, null), $completion);
    }

    public final Object validateRecoveryOnHold(String id, Continuation $completion) {
        return getResult(new AccountRecoveryRemoteDataSource$validateRecoveryOnHold$2(this, id, null), $completion);
    }
}
