/*
 * Receives the outcome of a location request: a position, which may be null, or an error.
 */
package com.tortadex.driver.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortadex.driver.model.PositionDTO;

public interface LocationResultListener {

    void onLocation(@Nullable PositionDTO position);

    void onLocationError(@NonNull com.google.maps.android.clustering.algo.d error);
}
