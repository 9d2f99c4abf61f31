/*
 * When the screen starts, swaps the support action bar for the layout's lh_toolbar. The toolbar is
 * made visible and styled with a back-arrow icon, a black localized title and a navigation click
 * listener. Nothing runs when no activity is attached.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.tortadex.driver.R
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.remedy.holders.ClickActionListener
import com.quanerex.android.webkitlms.lms.web.di.LmsModule

class ExtraToolbarBehaviour: Behaviour() {

    override fun onStart() {
        super.onStart()
        activity?.let {
            // The title string is read through this locale-wrapped context, so it follows the
            // adjusted locale rather than the activity's own configuration.
            val locale = LmsModule.adjustManager.wrapContextWithLocale(it)
            activity?.supportActionBar?.hide()
            val myToolbar = activity
                ?.findViewById<Toolbar>(R.id.lh_toolbar)

            // Every toolbar call is null-safe, so a layout without lh_toolbar just skips all the
            // styling.
            myToolbar?.setVisibility(View.VISIBLE)

            if (myToolbar != null) {
                myToolbar.setTitleTextAppearance(
                    activity,
                    android.R.style.TextAppearance_Material_SearchResult_Subtitle
                )
            }

            myToolbar?.setNavigationIcon(R.drawable.webkit_lms_lms_appbar_back_arrow)
            myToolbar?.setTitle(locale.getString(R.string.webkit_lms_lms_header_title_singular))

            // The listener gets the activity, this behaviour and the code 9, and handles the
            // back-arrow tap.
            myToolbar?.setNavigationOnClickListener(
                ClickActionListener(
                    it,
                    this,
                    9
                )
            )

            myToolbar?.setTitleTextColor(Color.BLACK)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ExtraToolbarBehaviourCreator()
    }
}
