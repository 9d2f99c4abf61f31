package com.tortadex.android.components.ui.component

import android.view.View

class FunctionClickListener(
    private val onClick: (View) -> Unit,
    private val caseIndex: Int
) : View.OnClickListener {

    /**
     * Every index, including unlisted ones, runs the same callback with the clicked view, so
     * caseIndex has no effect here.
     */
    override fun onClick(view: View) {
        // The property is invoked explicitly so the call does not resolve to this method
        when (caseIndex) {
            0 -> {
                onClick.invoke(view)
            }

            1 -> {
                onClick.invoke(view)
            }

            2 -> {
                onClick.invoke(view)
            }

            3 -> {
                onClick.invoke(view)
            }

            else -> {
                onClick.invoke(view)
            }
        }
    }
}
