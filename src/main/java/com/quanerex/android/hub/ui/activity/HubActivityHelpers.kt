package com.quanerex.android.hub.ui.activity

import android.net.Uri
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.hub.data.model.ContextualParameters

/**
 * The registration screens run before the user has a session: the session-less component, when
 * the activity has one, is told so.
 */
internal fun setUpSessionLess(activity: AbstractActivity) {
    activity.getBehaviour(SessionLessComponent::class.java)?.onSessionLess()
}

/** The invitation parameters a hub deep link carries; each is null when the link lacks it. */
internal fun contextualParametersOf(uri: Uri): ContextualParameters =
    ContextualParameters(uri.getQueryParameter("invitation_id"), uri.getQueryParameter("invitation_flow"))
