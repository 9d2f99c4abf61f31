/*
 * Click listener that runs the activity's back navigation. Both known type values call
 * onBackPressed, and any other type value makes a click do nothing.
 */
package com.quanerex.android.uicomponents.toolbar.listener

import android.app.Activity
import android.view.View

class BackClickListener(val activity: Activity, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            BACK_CLICK_TVTOOLBAR -> activity.onBackPressed()
            BACK_CLICK_DEFAULT -> activity.onBackPressed()
        }
    }

    companion object {
        private const val BACK_CLICK_TVTOOLBAR = 0
        private const val BACK_CLICK_DEFAULT = 1
    }
}
