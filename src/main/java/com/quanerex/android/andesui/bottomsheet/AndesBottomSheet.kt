/*
 * Builds a bottom sheet in code. A vertical LinearLayout holding a title and a content container
 * is added to this CoordinatorLayout with a Material BottomSheetBehavior, which does the sliding.
 * The state property is the single path for moving the sheet: setState, expand and collapse all
 * assign it, and its setter passes the mapped Material constant to the behaviour. The behaviour's
 * callback reports each resting state to the listener, and the back key can collapse an expanded
 * sheet once that is enabled.
 */
package com.quanerex.android.andesui.bottomsheet

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetContentMargin
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState
import com.quanerex.android.andesui.bottomsheet.title.AndesBottomSheetTitleAlignment
import com.quanerex.android.andesui.bottomsheet.title.AndesBottomSheetTitleMode
import com.tortadex.driver.R

/**
 * The design system's bottom sheet: a panel with rounded top corners, an optional title and a
 * content view, that slides up from the bottom of this layout. collapse() collapses it, expand()
 * expands it; the listener is told of each move.
 */
class AndesBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    state: AndesBottomSheetState = AndesBottomSheetState.COLLAPSED,
    titleAlignment: AndesBottomSheetTitleAlignment = AndesBottomSheetTitleAlignment.LEFT_ALIGN
) : CoordinatorLayout(context, attrs) {

    private val sheet = LinearLayout(context)
    private val titleComponent: TextView = AppCompatTextView(context)
    private val contentContainer = FrameLayout(context)
    /**
     * Set by setBottomSheetListener; while it is null, state changes are not reported.
     */
    private var listener: AndesBottomSheetCallback? = null
    private var collapsableOnBack = false

    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    var content: View? = null
        /**
         * Renamed on the JVM so it does not clash with setContent(View?) below.
         */
        @JvmName("setContentValue") set(value) {
            field = value
            // Earlier content is removed first, so the container holds at most one view; null just
            // empties it.
            contentContainer.removeAllViews()
            if (value != null) {
                (value.parent as? android.view.ViewGroup)?.removeView(value)
                contentContainer.addView(value, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            }
        }

    var state: AndesBottomSheetState = state
        /**
         * Both accessors are renamed so that getState() and setState() below can exist as plain
         * functions.
         */
        @JvmName("getStateValue") get
        @JvmName("setStateValue") set(value) {
            field = value
            bottomSheetBehavior.state = value.state
        }

    /**
     * This asks the behaviour, not the stored state. It is false while the sheet is dragging or
     * settling, and after the user drags the sheet elsewhere.
     */
    val isExpanded: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    init {
        sheet.orientation = LinearLayout.VERTICAL
        val background = GradientDrawable()
        val radius = 12 * resources.displayMetrics.density
        // Only the two top corners are rounded, at 12dp, which is 24px at density 2.
        background.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        background.setColor(ContextCompat.getColor(context, R.color.andes_white))
        sheet.background = background
        sheet.elevation = 8 * resources.displayMetrics.density
        val padding = dp(16)
        titleComponent.setPadding(padding, padding, padding, dp(8))
        titleComponent.visibility = View.GONE
        sheet.addView(titleComponent, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        sheet.addView(contentContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The behaviour is attached through the layout params, which is how CoordinatorLayout
        // gives a child its behaviour; from then on it positions and slides the sheet.
        bottomSheetBehavior = BottomSheetBehavior<LinearLayout>()
        params.behavior = bottomSheetBehavior
        addView(sheet, params)
        bottomSheetBehavior.isFitToContents = true
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging and settling are passed over; only the four resting states reach the
                // listener.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> listener?.onExpanded()
                    BottomSheetBehavior.STATE_COLLAPSED -> listener?.onCollapsed()
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> listener?.onHalfExpanded()
                    BottomSheetBehavior.STATE_HIDDEN -> listener?.onHidden()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        setTitleAlignment(titleAlignment)
        setContentMargin(AndesBottomSheetContentMargin.DEFAULT)
        // This goes through the setter so the behaviour starts in the requested state; the
        // property initializer set only the field.
        this.state = state
    }

    fun getState(): AndesBottomSheetState = state

    fun setState(state: AndesBottomSheetState) {
        this.state = state
    }

    fun setContent(content: View?) {
        this.content = content
    }

    fun expand() {
        state = AndesBottomSheetState.EXPANDED
    }

    fun collapse() {
        state = AndesBottomSheetState.COLLAPSED
    }

    fun setTitleText(title: String?) {
        titleComponent.text = title
        // A null or empty title hides the title view, so no title padding shows above the content.
        titleComponent.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitleAlignment(alignment: AndesBottomSheetTitleAlignment) {
        titleComponent.gravity = alignment.gravity
    }

    fun setTitleMode(mode: AndesBottomSheetTitleMode) {
        if (mode == AndesBottomSheetTitleMode.ONE_LINE) {
            titleComponent.maxLines = 1
            titleComponent.ellipsize = TextUtils.TruncateAt.END
        } else {
            titleComponent.maxLines = Int.MAX_VALUE
            titleComponent.ellipsize = null
        }
    }

    /** The height (px) shown while collapsed. */
    fun setPeekHeight(peekHeight: Int) {
        bottomSheetBehavior.peekHeight = peekHeight
    }

    /** True: the expanded sheet is as tall as its content; false: it can fill the layout. */
    fun setFitContent(fitContent: Boolean) {
        bottomSheetBehavior.isFitToContents = fitContent
    }

    fun setContentMargin(margin: AndesBottomSheetContentMargin) {
        val px = dp(margin.dp)
        // Side padding comes from the margin: DEFAULT 16dp is 32px at density 2, and
        // NO_HORIZONTAL_MARGINS is 0. Bottom padding stays at 16dp.
        contentContainer.setPadding(px, 0, px, dp(16))
    }

    /** True: the back key collapses an expanded sheet. */
    fun setCollapsableOnBack(collapsable: Boolean) {
        collapsableOnBack = collapsable
        // The sheet has to be able to take focus for back key events to be dispatched to it.
        isFocusableInTouchMode = collapsable
    }

    fun setBottomSheetListener(listener: AndesBottomSheetCallback?) {
        this.listener = listener
    }

    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        // Both the down and the up of the back key are consumed while the sheet is expanded, but
        // only the up collapses it. So one press collapses the sheet once, and the key goes no
        // further.
        if (collapsableOnBack && event.keyCode == android.view.KeyEvent.KEYCODE_BACK && isExpanded) {
            if (event.action == android.view.KeyEvent.ACTION_UP) collapse()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
