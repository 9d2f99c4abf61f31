/*
 * Work posted to a view's queue that either scrolls an enclosing container until the view is
 * visible or hands the view to the feedback header. Scrolling climbs the parent chain twice. The
 * first climb looks for a NestedScrollView or the scroll view an AddressesBody exposes, and the
 * second looks for a plain ScrollView only if the first climb found nothing.
 */
package com.quanerex.android.addresses.core.presentation.widgets.extensions

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import com.quanerex.android.addresses.core.presentation.widgets.AddressesBody
import com.quanerex.android.andesui.feedback.screen.header.view.AndesFeedbackScreenHeaderView

/**
 * Use ViewActionRunnable on the view post method like:
 * view.post(ViewActionRunnable(view, 0))
 *
 * Type 0 scrolls the closest scrolling ancestor to the view; any other type
 * delegates to the feedback screen header.
 */
internal class ViewActionRunnable(private val view: View, private val type: Int) : Runnable {

    override fun run() {
        when(type) {
            0 -> {
                // The climb stops at the first matching ancestor, or with null at a parent that is
                // not a View, such as the view root.
                var parentView: View = view
                var foundScrollView: NestedScrollView?
                while (true) {
                    when(val parent = parentView.parent) {
                        is NestedScrollView -> {
                            foundScrollView = parent
                            break
                        }
                        is AddressesBody -> {
                            foundScrollView = parent.scrollView
                            break
                        }
                        is View -> parentView = parent
                        else -> {
                            foundScrollView = null
                            break
                        }
                    }
                }

                if (foundScrollView != null) {
                    // The scroll target is view.top, which is measured from the view's own parent,
                    // not from the scroll container.
                    foundScrollView.smoothScrollTo(0, view.top)
                    return
                }

                var current: View = view
                var scrollView: ScrollView?
                while (true) {
                    when(val parentView = current.parent) {
                        is ScrollView -> {
                            scrollView = parentView
                            break
                        }
                        is View -> current = parentView
                        else -> {
                            scrollView = null
                            break
                        }
                    }
                }

                // With no scrolling ancestor of either kind, the run ends without scrolling.
                scrollView ?: return
                scrollView.smoothScrollTo(0, view.top)
            }
            else -> AndesFeedbackScreenHeaderView.onViewPosted(view)
        }
    }
}
