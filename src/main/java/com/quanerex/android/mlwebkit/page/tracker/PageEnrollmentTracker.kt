/*
 * Holds one EnrollmentTracker built on MelidataCore.INSTANCE for each PageEnrollmentTracker; the
 * property is a var, so callers can swap in another tracker.
 */
package com.quanerex.android.mlwebkit.page.tracker

import com.quanerex.android.authentication_enrollment.tracking.EnrollmentTracker
import com.quanerex.android.melidata.MelidataCore

class PageEnrollmentTracker {

    var tracker: EnrollmentTracker = EnrollmentTracker(MelidataCore.INSTANCE)
}
