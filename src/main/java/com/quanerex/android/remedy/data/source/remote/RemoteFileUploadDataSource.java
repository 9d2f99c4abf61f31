/*
 * Uploads files for the KYC flow. Each call runs IVRemoteUploadFileRequestKt.uploadFileRequest on
 * the IO dispatcher via NetworkingUtils.makeServiceCall, passing the provider's service cast to
 * KycUploadService together with the KYC data, file list and string.
 */
package com.quanerex.android.remedy.data.source.remote;

import com.quanerex.android.remedy.core.networking.ApiClientProvider;
import com.quanerex.android.remedy.core.networking.NetworkingUtils;
import com.quanerex.android.remedy.data.source.FileUploadDataSource;
import com.quanerex.android.remedy.data.source.remote.services.KycUploadService;
import com.quanerex.android.remedy.models.KycData;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class RemoteFileUploadDataSource implements FileUploadDataSource {
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();
    /**
     * Not final, so it can be replaced after construction; the service is read from it on each
     * upload, so a replacement applies from the next call.
     */
    public ApiClientProvider client = NetworkingUtils.localServiceProvider;

    @Override
    public final Object uploadFile(KycData kycData, List list, String str, Continuation continuation) {
        // The cast fails with ClassCastException if the provider serves a type other than
        // KycUploadService.
        return NetworkingUtils.makeServiceCall(this.dispatcher, (Function1<Continuation<Object>, Object>) call -> IVRemoteUploadFileRequestKt.uploadFileRequest(
                (KycUploadService) client.getService(), kycData, list, str, call), continuation);
    }
}
