/*
 * Declares a Retrofit service with two POST calls, one creating a face-auth transaction and one
 * validating it. Each call sends an optional attestation token header with a request body and
 * emits the parsed response as an RxJava Observable.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.service

import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FACreateRequestBody
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FACreateResponse
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAValidationRequestBody
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAValidationResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface FaceAuthApi {

    /**
     * The relative path is resolved against the Retrofit base URL, and a null attestation token
     * makes Retrofit leave the header out.
     */
    @POST("transaction")
    fun createTransaction(@Header("X-Attestation-Token") attestationToken: String?, @Body body: FACreateRequestBody): Observable<FACreateResponse>

    @POST("validation")
    fun validateTransaction(@Header("X-Attestation-Token") attestationToken: String?, @Body body: FAValidationRequestBody): Observable<FAValidationResponse>
}
