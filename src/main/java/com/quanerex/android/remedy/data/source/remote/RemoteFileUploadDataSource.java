package com.quanerex.android.remedy.data.source.remote;

import com.quanerex.android.remedy.core.networking.ApiClientProvider;
import com.quanerex.android.remedy.core.networking.NetworkingUtils;
import com.quanerex.android.remedy.data.source.FileUploadDataSource;
import com.quanerex.android.remedy.models.KycData;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.p0;
import kotlinx.coroutines.scheduling.g;

public final class RemoteFileUploadDataSource implements FileUploadDataSource {
    public final g dispatcher = p0.c;
    /**
     * Unlike the dispatcher, the client is not final and can be swapped after construction.
     */
    public ApiClientProvider client = NetworkingUtils.localServiceProvider;

    @Override
    public final Object uploadFile(KycData kycData, List list, String str, Continuation continuation) {
        // Runs through makeServiceCall on the dispatcher, with all four arguments passed on to the
        // request.
        return NetworkingUtils.makeServiceCall(this.dispatcher, new IVRemoteDataSource$uploadFile$2(this, kycData, list, str, null), continuation);
    }
}
