/*
 * Contract for uploading a list of files with KYC data and a string, as a suspending call.
 */
package com.quanerex.android.remedy.data.source;

import com.quanerex.android.remedy.models.KycData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface FileUploadDataSource {
    Object uploadFile(KycData kycData, List list, String str, Continuation continuation);
}
