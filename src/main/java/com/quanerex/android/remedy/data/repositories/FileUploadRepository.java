/*
 * Forwards each file upload (KYC data, file list and an extra string) unchanged to the wrapped
 * FileUploadDataSource and returns its result as is.
 */
package com.quanerex.android.remedy.data.repositories;

import com.quanerex.android.remedy.data.source.FileUploadDataSource;
import com.quanerex.android.remedy.models.KycData;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class FileUploadRepository implements FileUploadDataSource {
    public static volatile FileUploadRepository instance;
    public static final retrofit2.a lock = new retrofit2.a();
    /**
     * Set once in the constructor; every upload is delegated to it.
     */
    public final FileUploadDataSource source;

    public FileUploadRepository(FileUploadDataSource fileUploadDataSource) {
        this.source = fileUploadDataSource;
    }

    @Override
    public final Object uploadFile(KycData kycData, List list, String str, Continuation continuation) {
        return this.source.uploadFile(kycData, list, str, continuation);
    }
}
