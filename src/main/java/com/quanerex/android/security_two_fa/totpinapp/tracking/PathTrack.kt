/*
 * Maps each TOTP in-app screen or action to a tracking path under /authenticators/totp_in_app and
 * a TrackType. Enrollment and conformity screens are views, while their on_click, reauth, on_scan
 * and end children are events. The native camera leaving, seed status and massive worker entries
 * use APP instead. The same path tree groups a screen with its follow-up entries, so a new
 * screen's clicks go under its own path plus /on_click.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking

import com.quanerex.android.melidata.TrackType

/**
 * Entries that pass only a path fall back to VIEW; CONFORMITY_ERROR_INSTORE, for example, is
 * tracked as a view.
 */
enum class PathTrack(val path: String, val trackType: TrackType = TrackType.VIEW) {
    ENROLLMENT("/authenticators/totp_in_app/enrollment"),
    ENROLLMENT_ONCLICK("/authenticators/totp_in_app/enrollment/on_click", TrackType.EVENT),
    ENROLLMENT_REAUTH("/authenticators/totp_in_app/enrollment/reauth", TrackType.EVENT),
    ENROLLMENT_SUCCESS("/authenticators/totp_in_app/enrollment/success"),
    ENROLLMENT_SUCCESS_ONCLICK("/authenticators/totp_in_app/enrollment/success/on_click", TrackType.EVENT),
    ENROLLMENT_ERROR("/authenticators/totp_in_app/enrollment/error"),
    /**
     * The transparent entry is a view, while the massive and on_scan entries below are events;
     * each of the three has its own /end event.
     */
    ENROLLMENT_TRANSPARENT("/authenticators/totp_in_app/enrollment/transparent"),
    ENROLLMENT_TRANSPARENT_END("/authenticators/totp_in_app/enrollment/transparent/end", TrackType.EVENT),
    ENROLLMENT_MASSIVE("/authenticators/totp_in_app/enrollment/massive", TrackType.EVENT),
    ENROLLMENT_MASSIVE_END("/authenticators/totp_in_app/enrollment/massive/end", TrackType.EVENT),
    ENROLLMENT_ON_SCAN("/authenticators/totp_in_app/enrollment/on_scan", TrackType.EVENT),
    ENROLLMENT_ON_SCAN_END("/authenticators/totp_in_app/enrollment/on_scan/end", TrackType.EVENT),
    CONFORMITY("/authenticators/totp_in_app/conformity"),
    CONFORMITY_ONCLICK("/authenticators/totp_in_app/conformity/on_click", TrackType.EVENT),
    CONFORMITY_CANCEL("/authenticators/totp_in_app/conformity/cancel"),
    CONFORMITY_CANCEL_ONCLICK("/authenticators/totp_in_app/conformity/cancel/on_click", TrackType.EVENT),
    CONFORMITY_ERROR("/authenticators/totp_in_app/conformity/error"),
    /**
     * The in-store error is its own view under the conformity error path, next to the general
     * CONFORMITY_ERROR view.
     */
    CONFORMITY_ERROR_INSTORE("/authenticators/totp_in_app/conformity/error/instore"),
    CONFORMITY_ERROR_ONCLICK("/authenticators/totp_in_app/conformity/error/on_click", TrackType.EVENT),
    CONFORMITY_SUCCESS("/authenticators/totp_in_app/conformity/success"),
    CONFORMITY_SUCCESS_ONCLICK("/authenticators/totp_in_app/conformity/success/on_click", TrackType.EVENT),
    BUILD_CODE("/authenticators/totp_in_app/build_code", TrackType.EVENT),
    NATIVE_CAMERA_LANDING("/authenticators/totp_in_app/native_camera_landing"),
    /**
     * Camera landing is a view, but leaving is tracked with APP.
     */
    NATIVE_CAMERA_LEAVING("/authenticators/totp_in_app/native_camera_leaving", TrackType.APP),
    SEED_STATUS("/authenticators/totp_in_app/seed_status", TrackType.APP),
    MASSIVE_WORKER_STARTED("/authenticators/totp_in_app/massive_worker_started", TrackType.APP)
}
