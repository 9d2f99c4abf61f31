/*
 * Starts the face status request through the inherited API client and declares the bus handlers
 * that receive its outcome. Both handlers use identifier 9, which matches the AsyncRequest
 * identifier of fetchFaceStatus, so the bus can route the response back here.
 */
package com.quanerex.android.security.security_preferences.api;

import android.content.Context;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncResponseHandler;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.security.security_preferences.api.domain.FaceStatus;

import retrofit2.Response;

public class FaceStatusRepository extends SecurityBaseRepository {

    public void checkFaceStatus(Context context) {
        if (!isNetworkAvailable(context)) {
            throw null;
        }
        // The returned PendingRequest is not kept; the answer arrives later on the handlers below.
        api.fetchFaceStatus();
    }

    @AsyncResponseHandler(identifier = 9)
    public void onSuccessFaceStatus(Response<FaceStatus> response) {
        if (response.isSuccessful()) {
            Object faceStatus = response.body();
            if (faceStatus != null) {
                FaceStatus status = (FaceStatus) faceStatus;
                throw null;
            }
        }
        throw null;
    }

    @AsyncResponseHandler(identifier = 9)
    public void onFailureFaceStatus(RequestException exception) {
        throw null;
    }

}
