/*
 * Switches a collapsing toolbar between showing a title and showing the text view as the app bar
 * expands or collapses. Mode 0 expects a DetailFlowView presenter and a non-null textView, and it
 * also repositions the flow activity's tooltip. Any other mode expects a ProfileViewDelegate and
 * tolerates a null textView. Each branch casts the presenter and the helper's collapsingToolbar,
 * so a mismatched mode throws ClassCastException.
 */
package com.tortadex.driver.step.detail.view

import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tortadex.driver.manager.AppBarStateListener
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity
import com.tortadex.driver.step.profile.ProfileViewDelegate

class StepToolbarOffsetListener(val presenter: FlowViewController, val textView: TextView?, val mode: Int) : AppBarStateListener {

    override fun onAppBarExpanded(appBarLayout: AppBarLayout) {
        when (mode) {
            // On expand, the text moves into the collapsing title and the text view is hidden, so
            // the label appears in one place at a time.
            0 -> {
                (presenter as DetailFlowView).toolbarHelper.collapsingToolbar
                    .let { it as CollapsingToolbarLayout }.title = textView!!.text
                textView.visibility = View.INVISIBLE
                val mainActivity = presenter.activity
                if (mainActivity is MeliDriverFlowActivity<*, *, *>) {
                    mainActivity.updateTooltipPosition()
                }
            }
            else -> {
                (presenter as ProfileViewDelegate).toolbarHelper.collapsingToolbar
                    .let { it as CollapsingToolbarLayout }.title = textView?.text
                textView?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onAppBarCollapsed(appBarLayout: AppBarLayout) {
        when (mode) {
            // On collapse, the title is set to two spaces rather than emptied, and the text view
            // is shown again.
            0 -> {
                (presenter as DetailFlowView).toolbarHelper.collapsingToolbar
                    .let { it as CollapsingToolbarLayout }.title = "  "
                textView!!.visibility = View.VISIBLE
                val mainActivity = presenter.activity
                if (mainActivity is MeliDriverFlowActivity<*, *, *>) {
                    mainActivity.updateTooltipPosition()
                }
            }
            else -> {
                (presenter as ProfileViewDelegate).toolbarHelper.collapsingToolbar
                    .let { it as CollapsingToolbarLayout }.title = "  "
                textView?.visibility = View.VISIBLE
            }
        }
    }
}
