package com.quanerex.android.liveness_detection.liveness.utils

import android.content.Context
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus

/**
 * The way the liveness screens reach the face scanner SDK's state.
 */
class FaceTecProvider {

    fun getStatus(context: Context): FaceTecSDKStatus = FaceTecSDK.getStatus(context)
}
