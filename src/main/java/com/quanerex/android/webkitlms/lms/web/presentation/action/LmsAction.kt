package com.quanerex.android.webkitlms.lms.web.presentation.action

import android.app.Activity

/**
 * What the app does when the LMS page calls back one of the library actions.
 */
interface LmsAction {
    /** Runs the action on the hosting activity; false when it could not run. */
    fun perform(activity: Activity): Boolean
}
