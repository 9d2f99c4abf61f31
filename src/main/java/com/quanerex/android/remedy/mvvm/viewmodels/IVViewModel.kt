/*
 * Builds multipart parts from content URIs through FileUtils and sends them as one request through
 * the file upload repository, tagged with a document type and the held KycData. Both public
 * methods end in the private upload extension, which runs the call in viewModelScope and routes
 * the result to uploadLiveData or the inherited liveData.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.remedy.core.mvvm.viewmodel.BaseViewModel
import com.quanerex.android.remedy.data.Failure
import com.quanerex.android.remedy.data.Success
import com.quanerex.android.remedy.data.repositories.FileUploadRepository
import com.quanerex.android.remedy.models.KycData
import com.quanerex.android.remedy.utils.FileUtils
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class IVViewModel(
    private val ivRepository: FileUploadRepository,
    private val kycData: KycData
) : BaseViewModel() {

    /**
     * Typed Any, so observers must cast the success data themselves.
     */
    var uploadLiveData = MutableLiveData<Any>()

    override fun onCleared() {
        super.onCleared()
        // Drops the repository's shared instance
        FileUploadRepository.instance = null
    }

    fun uploadFiles(context: Context, uris: List<Uri>, documentType: String, modelFileKey: String?) {
        // A null modelFileKey makes every URI's part use the name "files".
        val key = modelFileKey ?: "files"
        FileUtils.createMultipartParts(
            context.contentResolver,
            key,
            uris
        ).upload(documentType)
    }

    fun uploadFileMap(context: Context, uriMap: Map<String, List<Uri>>, documentType: String) {
        val parts = mutableListOf<MultipartBody.Part>()
        // Each map key becomes the part name for its own URIs, and parts from all entries merge
        // into one list, so one request carries them all, even when the map is empty.
        uriMap.entries.forEach {
            parts.addAll(
                FileUtils.createMultipartParts(
                    context.contentResolver,
                    it.key,
                    it.value
                )
            )
        }
        parts.upload(documentType)
    }

    /**
     * A finished upload goes to uploadLiveData, a failed one to liveData.
     */
    private fun List<MultipartBody.Part>.upload(documentType: String) {
        viewModelScope.launch {
            when (val result = ivRepository.uploadFile(kycData, this@upload, documentType)) {
                is Failure -> liveData.postValue(result.error)
                is Success -> uploadLiveData.postValue(result.data)
            }
        }
    }
}
