/*
 * Renders the historical record summary flow on a white layout with a collapsing toolbar.
 * addComponent takes over title header components: their title moves into the collapsing toolbar,
 * and the header layout goes into the header area with a top margin. Every other component goes to
 * the base FlowViewController. onCreateView calls the base first, then styles the toolbar it gets
 * from toolbarHelper and pads componentContainer.
 */
package com.tortadex.driver.step.historical.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tortadex.driver.R
import com.tortadex.driver.model.components.title.TitleHeaderComponentDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.presenterview.flow.FlowViewController
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.title.TitleHeaderComponentLayout
import com.quanerex.android.ui.font.Font

class HistoricalRecordSummaryViewDelegate(activity: AppCompatActivity) : FlowViewController(activity) {

    /**
     * Taken from toolbarHelper in onCreateView, and null until then or if the helper returns none.
     */
    private var collapsingToolbar: CollapsingToolbarLayout? = null

    override fun addComponent(dto: ComponentDTO<*>?) {
        // A null dto throws here through !!. The uiType string picks the branch, not the runtime
        // class, so a matching uiType on another class fails at the cast below.
        if ("title_header_component" == dto!!.uiType) {
            val titleHeaderDTO: TitleHeaderComponentDTO = dto as TitleHeaderComponentDTO
            val titleHeaderLayout = TitleHeaderComponentLayout(activity.baseContext)
            titleHeaderLayout.bindHeader(titleHeaderDTO)
            // The header keeps its own title invisible but still taking up space, while the same
            // text goes to the collapsing toolbar title.
            titleHeaderLayout.setTitleViewVisibility(View.INVISIBLE)

            val title = titleHeaderDTO.data.title
            activity.findViewById<CollapsingToolbarLayout>(R.id.melidriver_collapsing_toolbar).title = title

            val topMarginHeaderComponent: Int = activity.resources.getDimensionPixelOffset(R.dimen.melidriver_component_header_title_margin)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, topMarginHeaderComponent, 0, 0)
            addToHeader(titleHeaderLayout, params)

        } else {
            super.addComponent(dto)
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        super.onCreateView(savedInstanceState)
        setBackgroundColorInternal(ContextCompat.getColor(activity, R.color.ui_meli_white))
        toolbarHelper.setExpandedTitle(R.style.ProximaNova_Light_XLarge, Font.LIGHT.fontPath, R.dimen.melidriver_component_header_title_margin)

        collapsingToolbar = toolbarHelper.collapsingToolbar
        collapsingToolbar?.let{
            it.setBackgroundColor(activity.resources.getColor(R.color.ui_meli_white))
            it.setScrimAnimationDuration(it.scrimAnimationDuration)
        }
        val actionBar: ActionBar? = activity.supportActionBar
        actionBar?.let{
            ViewUtils.swipeArrowColorToolbar(toolbarHelper.appBarLayout as AppBarLayout, it, collapsingToolbar, activity)
        }
        // Unchecked cast; throws if toolbarHelper.toolbar is not a Toolbar.
        val toolbar: Toolbar = toolbarHelper.toolbar as Toolbar
        // Zero removes the gap the toolbar keeps between the navigation icon and the title.
        toolbar.setContentInsetStartWithNavigation(0)

        val topPaddingComponentContainer = activity.resources.getDimensionPixelOffset(R.dimen.melidriver_historical_summary_header_padding)
        val bottomPaddingComponentContainer = activity.resources.getDimensionPixelOffset(R.dimen.melidriver_button_bottom_spacing)

        // Only the top and bottom padding are set, because setPadding overwrites any left and
        // right padding with zero.
        componentContainer.setPadding(0, topPaddingComponentContainer, 0, bottomPaddingComponentContainer)
    }
}
