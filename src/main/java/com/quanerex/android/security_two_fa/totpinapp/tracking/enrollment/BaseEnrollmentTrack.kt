/*
 * Common base for enrollment tracking events: a path plus id, group id and client id.
 */
package com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment

import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

sealed class BaseEnrollmentTrack(val pathTrack: PathTrack, open val id: String, open val groupId: String, open val clientId: String)
