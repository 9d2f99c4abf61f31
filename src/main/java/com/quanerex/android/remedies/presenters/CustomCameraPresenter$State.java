/*
 * Nine named states, declared from INIT through RESULT; each ordinal follows declaration order.
 */
package com.quanerex.android.remedies.presenters;

public enum CustomCameraPresenter$State {
    INIT,
    PERMISSION,
    LANDING,
    LOADING,
    CAMERA,
    FALLBACK,
    CONFIRMATION,
    UPLOADING,
    RESULT
}
