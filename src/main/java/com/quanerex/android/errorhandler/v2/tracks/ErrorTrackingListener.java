/*
 * Single-method callback that records an error, given its code context, how it was surfaced, an
 * Android context and the traceability data.
 */
package com.quanerex.android.errorhandler.v2.tracks;

import android.content.Context;

import com.quanerex.android.errorhandler.v2.tracks.traceability.TraceabilityDataModel;
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext;
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType;

public interface ErrorTrackingListener {
    void trackError(ErrorCodeContext contextData, ErrorVisualType surfacedAs, Context context, TraceabilityDataModel traceabilityData);
}
