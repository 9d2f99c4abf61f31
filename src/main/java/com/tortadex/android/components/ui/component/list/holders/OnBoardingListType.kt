/*
 * Registers the "on_boarding_row" list row type: the annotation pairs that ui type with
 * OnBoardingRowComponents, and each row inflates components_row_onboarding and wraps the view in
 * an OnBoardingViewHolder.
 */
package com.tortadex.android.components.ui.component.list.holders

import android.view.View
import androidx.annotation.LayoutRes
import com.tortadex.android.components.ui.component.list.ListTypeConfiguration
import com.tortadex.delta_components.model.component.list.OnBoardingRowComponents
import com.tortadex.driver.R

@ListTypeConfiguration(uiType = "on_boarding_row", dataType = OnBoardingRowComponents::class)
class OnBoardingListType: ListRowType<OnBoardingViewHolder>() {
    @LayoutRes override val layout = R.layout.components_row_onboarding
    override fun create(view: View) = OnBoardingViewHolder(view)
}
