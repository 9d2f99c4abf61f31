/*
 * Lays out the profile step as a linear list of components under a collapsing profile header.
 * addComponent routes by runtime type. A profile header sets the toolbar title, attaches a toolbar
 * offset listener with the profile title view and shows the up arrow. The first floating action
 * component is built once and placed in the coordinator layout, anchored to the bottom of the
 * component view. Everything else goes to the base FlowViewController. After the base builds all
 * components, a runnable is posted to the last child.
 */
package com.tortadex.driver.step.profile

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.PairKindRunnable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tortadex.driver.R
import com.tortadex.driver.model.components.action.FloatingActionComponentDTO
import com.tortadex.driver.model.components.header.profile.ProfileHeaderComponentDTO
import com.tortadex.driver.model.components.header.profile.ProfileHeaderComponentDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.model.step.ComponentDataDTO
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.step.detail.view.StepToolbarOffsetListener
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.action.FloatingActionComponentLayout
import com.tortadex.driver.view.components.header.profile.ProfileHeaderComponentLayout

class ProfileViewDelegate(activity: AppCompatActivity) : FlowViewController(activity) {

    private var floatingActionLayout: FloatingActionComponentLayout? = null
    /**
     * Looked up on first use and then cached, including a null result if the view is absent at
     * that moment.
     */
    private val coordinatorLayout: Lazy<CoordinatorLayout?> = lazy {
        activity.findViewById<CoordinatorLayout>(R.id.melidriver_coordinator_layout)
    }
    private val profileTitle: Lazy<TextView?> = lazy {
        activity.findViewById<TextView>(R.id.melidriver_profile_title)
    }

    override fun addComponent(dto: ComponentDTO<*>?) {
        when (dto) {
            is ProfileHeaderComponentDTO -> {
                val profileHeaderLayout: ProfileHeaderComponentLayout = ProfileHeaderComponentLayout(activity)
                val data: ComponentDataDTO? = dto.data
                // Throws ClassCastException if the header's data is not a
                // ProfileHeaderComponentDataDTO.
                val headerData: ProfileHeaderComponentDataDTO = data as ProfileHeaderComponentDataDTO
                (toolbarHelper.collapsingToolbar as CollapsingToolbarLayout).title = headerData.title

                profileHeaderLayout.bind(dto)

                val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0,0,0,0)

                val title: TextView? = profileTitle.value
                // The listener receives the profile title view, which is null if the layout has no
                // such view.
                toolbarHelper.addAppBarListener(StepToolbarOffsetListener(this, title, 1))

                ViewUtils.addArrowWithColor(R.color.melidriver_arrow_collapsed, activity, activity.supportActionBar)

                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

                addToHeader(profileHeaderLayout, params)
            }
            is FloatingActionComponentDTO -> {
                // Only the first floating action component is rendered, and later ones are
                // ignored, because nothing here resets the field.
                if (floatingActionLayout == null) {
                    val layout: FloatingActionComponentLayout = FloatingActionComponentLayout(activity)
                    val params = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.anchorId = R.id.melidriver_view_components
                    params.anchorGravity = Gravity.BOTTOM
                    layout.layoutParams = params
                    floatingActionLayout = layout
                    floatingActionLayout?.renderData(dto)

                    // Pad the container bottom by the floating button footer height
                    val padding: Int = activity.resources.getDimensionPixelOffset(R.dimen.melidriver_floating_button_footer)
                    // setPadding replaces all four sides, so any earlier top or side padding on
                    // the container is cleared.
                    componentContainer.setPadding(0,0,0,padding)

                    // removeView does nothing when the layout is not a child yet, so this only
                    // keeps it from being added twice.
                    coordinatorLayout.value?.removeView(floatingActionLayout)
                    coordinatorLayout.value?.addView(floatingActionLayout)
                }
            }
            else -> {
                super.addComponent(dto)
            }
        }
    }

    override fun createLayoutComponents(components: Map<String, ComponentDTO<*>>, componentOrder: List<String>) {
        super.createLayoutComponents(components, componentOrder)
        // With no children the index is -1, getChildAt returns null and nothing is posted; with
        // three children it reads index 2.
        val lastChild: View? = componentContainer.getChildAt(componentContainer.childCount - 1)
        // post queues the runnable on the UI thread, so it runs later instead of inside this call.
        lastChild?.post(PairKindRunnable(this, lastChild, 8))
    }

    override fun onCreateView(bundle: Bundle?) {
        super.onCreateView(bundle)
        componentContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
    }

    override fun isLinearLayout(): Boolean = true
}
