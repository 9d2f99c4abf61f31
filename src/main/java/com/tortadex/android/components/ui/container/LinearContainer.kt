/*
 * Adds views to a LinearLayout in call order, so the layout's own orientation sets where they go.
 * getViewPosition never parses a hint and returns null, and onContainerReset does nothing.
 */
package com.tortadex.android.components.ui.container

import android.view.View
import android.widget.LinearLayout
import com.tortadex.delta_components.model.component.ViewPosition
import java.lang.ref.WeakReference

/**
 * LinearContainer is a wrapper around the `LinearLayout` container
 *
 * @property layoutRef A weak reference to the `LinearLayout`
 */
public class LinearContainer(layout: LinearLayout) : ContainerCallbacks {
    private val layoutRef: WeakReference<LinearLayout?> = WeakReference(layout)

    override fun setViewPosition(view: View, position: ViewPosition?) {
        position as ViewPosition.LinearPosition?

        layoutRef.get()?.addView(view)
    }

    override fun getViewPosition(position: String?): ViewPosition? {
        return null
    }

    override fun onContainerReset() {
        //Do nothing
    }

    /**
     * Only the views are removed; this container keeps no other state to clear.
     */
    override fun reset() {
        layoutRef.get()?.apply {
            removeAllViews()
        }
    }

    override fun findView(id: String): View? {
        return layoutRef.get()?.findViewWithTag(id)
    }

}
