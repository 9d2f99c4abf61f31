/*
 * Adapts the flow view controller's toolbar to one of three modes fixed at construction: the stock
 * toolbar, no toolbar with only a white back arrow, or no app bar at all. Both onCreateView and
 * updateToolbar run the superclass step first and then override parts of what it set, so the mode
 * only decides the adjustments made afterwards.
 */
package com.tortadex.driver.presenterview

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.AppBarLayout
import com.tortadex.driver.R
import com.tortadex.driver.model.step.StepDTO
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.util.ViewUtils

class ToolbarFlowPresenter(activity: AppCompatActivity, val mode: Int) :
    FlowViewController(
        activity
    ) {
    /**
     * Values for mode. Any other value is handled like DEFAULT in onCreateView but gets only the
     * superclass update in updateToolbar.
     */
    companion object {
        const val DEFAULT = 0
        const val WITHOUT_TOOLBAR = 1
        const val WITHOUT_COLLAPSING = 2
    }

    override fun onCreateView(props: Bundle?) {
        when (mode) {
            WITHOUT_TOOLBAR -> {
                super.onCreateView(props)
                toolbarHelper.clearToolbar()
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
            WITHOUT_COLLAPSING -> {
                super.onCreateView(props)
                (toolbarHelper.appBarLayout as AppBarLayout).visibility = View.GONE
            }
            else -> super.onCreateView(props)
        }
    }

    override fun hasCollapsingToolbar() = false

    override fun updateToolbar(stepDTO: StepDTO) {
        // WITHOUT_COLLAPSING falls to the else branch here, so the app bar hidden in onCreateView
        // stays GONE on every update.
        when (mode) {
            WITHOUT_TOOLBAR -> {
                super.updateToolbar(stepDTO)
                activity.supportActionBar?.setTitle(null)
                activity.supportActionBar?.setElevation(0F)
                if (stepDTO.data.showBack) {
                    toolbarHelper.clearToolbar()
                    ViewUtils.addArrowWithColor(R.color.white, activity, activity.supportActionBar)
                }
            }
            DEFAULT -> {
                super.updateToolbar(stepDTO)
                (toolbarHelper.appBarLayout as AppBarLayout).visibility = View.VISIBLE
            }
            else -> super.updateToolbar(stepDTO)
        }
    }
}
