/*
 * Shows an indeterminate progress indicator whose size and height come from LoadingComponentData.
 * The constructor inflates the layout with full width and wrapped height. onBind may switch the
 * view to full height and then sets the indicator size.
 */
package com.tortadex.android.components.ui.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.delta_components.model.component.LoadingComponentData
import com.tortadex.delta_components.model.component.LoadingSize
import com.tortadex.driver.R
import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate
import com.quanerex.android.andesui.progress.size.AndesProgressSize

@ComponentConfiguration(dataType = LoadingComponentData::class, uiType = "loading_component")
class LoadingComponentLayout : ConstraintLayout, ComponentRenderer<LoadingComponentData> {
    private val loadingView: Lazy<View?> = lazyFindViewById(R.id.flux_components_loading)
    /**
     * Casts on each access; it throws if the view is absent or of another type.
     */
    private val loading get() = loadingView.value as AndesProgressIndicatorIndeterminate

    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        // Attaches the layout as children of this view; the lazy lookup of the indicator finds it
        // there.
        inflater.inflate(R.layout.components_loading, this)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBind(
        id: String,
        data: LoadingComponentData,
        triggerListener: ActionTrigger
    ) {
        // Can only grow to full height: a later bind with fullScreen false keeps the full-height
        // params, because nothing sets them back.
        if (data.fullScreen) {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
        // Each LoadingSize maps to the AndesProgressSize of the same name; a null or unlisted size
        // leaves the indicator at its current size.
        when (data.size) {
            LoadingSize.SMALL -> loading.setSize(AndesProgressSize.SMALL)
            LoadingSize.MEDIUM -> loading.setSize(AndesProgressSize.MEDIUM)
            LoadingSize.LARGE -> loading.setSize(AndesProgressSize.LARGE)
            LoadingSize.XLARGE -> loading.setSize(AndesProgressSize.XLARGE)
            else -> {}
        }
    }

    override fun getType(): Class<LoadingComponentData> {
        return LoadingComponentData::class.java
    }
}
