/*
 * Hides the support action bar on every resume unless the launching intent's URI carries a
 * "callback" query parameter. A missing intent URI also counts as having no callback. Nothing
 * happens while no activity is attached.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import com.quanerex.android.commons.core.behaviour.Behaviour

class AppToolbarBehaviour : Behaviour() {

    override fun onResume() {
        super.onResume()
        val callback = activity?.intent?.data?.getQueryParameter("callback")
        if (callback == null) {
            activity?.supportActionBar?.hide()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = AppToolbarBehaviourCreator()
    }
}
