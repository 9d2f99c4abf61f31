/*
 * Provides a DialogFragment base whose view is a constraint-layout root holding a content
 * container and a close button, both set up in onCreateView from open getters that subclasses
 * override. onCreateView inflates the root and places or hides the close button. It then chooses
 * between a tinted layout and a centered card with side margins, inflates the subclass content
 * (wrapped in a ScrollView when needed) and starts the entrance fade and slide. dismiss reverses
 * those animations and defers the real removal until they finish, guarded by the dismissed flag so
 * it runs once. Bottom padding is switched between two dimensions through the PaddingHost methods,
 * and a LayoutReadyListener is registered on the root's global layout.
 */
package com.tortadex.android.components.ui.modal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ScrollingView
import androidx.fragment.app.DialogFragment
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.driver.R
import com.quanerex.android.ui.LayoutReadyListener
import com.quanerex.android.ui.PaddingHost

/**
 * Base dialog that hosts a content layout with animated show and dismiss
 * and a configurable close button.
 */
abstract class AbstractComponentDialog : DialogFragment(), PaddingHost, ComponentDialogCallbacks {

    /**
     * Length of the content slide in both directions, in milliseconds; it is shorter than
     * dismissDelay, so the slide ends at 250 ms while the fade goes on to 350 ms.
     */
    val animationDuration = 250L
    /**
     * Duration of the root fade in and out, and also the wait before an animated dismissal removes
     * the fragment.
     */
    private val dismissDelay = 350L
    /**
     * Fixed flags: closeTintEnabled and closeButtonHidden only seed the defaults of their open
     * getters, while animated and scrollWrapEnabled are read directly and cannot be overridden.
     */
    private val animated = true
    private val scrollWrapEnabled = true
    private val closeTintEnabled = true
    private val closeButtonHidden = true

    /**
     * Layout inflated into the content container; a value of 0 or less skips content inflation
     * entirely.
     */
    open fun getContentLayoutId(): Int = R.layout.components_fullscreen_modal

    /**
     * root, contentContainer and closeButton are assigned in onCreateView; reading them earlier
     * throws, which is why toString checks isInitialized.
     */
    protected lateinit var root: ConstraintLayout
    lateinit var contentContainer: ViewGroup
    lateinit var closeButton: ImageView

    /**
     * Defaults to true, so the close button stays hidden unless a subclass overrides this.
     */
    open fun isCloseButtonHidden(): Boolean = closeButtonHidden

    open fun getClosePosition(): ClosePosition = ClosePosition.TOP_RIGHT

    open fun isCloseTintEnabled(): Boolean = closeTintEnabled

    /**
     * When non-null it replaces the default close action, so the close button no longer calls
     * dismiss.
     */
    open fun getCloseClickListener(): View.OnClickListener? = null

    /**
     * Set by the first dismiss call so later calls do nothing, even while the exit animation is
     * still running.
     */
    var dismissed = false

    /**
     * Takes a dimension resource id, not pixels, and keeps the other three paddings as they are;
     * contentContainer must already be assigned.
     */
    fun setBottomPadding(dimen: Int) {
        contentContainer.setPadding(
            contentContainer.paddingLeft,
            contentContainer.paddingTop,
            contentContainer.paddingRight,
            contentContainer.resources.getDimensionPixelSize(dimen)
        )
    }

    /**
     * Final so subclasses cannot bypass the once-only guard and the exit animation.
     */
    final override fun dismiss() {
        if (!dismissed) {
            dismissed = true
            // Animates only when the fragment is visible; otherwise the dialog is removed at once
            // through the plain dismiss.
            val anim = animated && isVisible
            if (anim) {
                ViewCompat.animate(root).alpha(0f).setDuration(dismissDelay).start()
                // Slides the content down from its place by ui_dialog_y_translation over 250 ms,
                // the reverse of the entrance slide.
                val animation = TranslateAnimation(
                    0f,
                    0f,
                    0f,
                    resources.getDimensionPixelSize(R.dimen.ui_dialog_y_translation).toFloat()
                )
                animation.duration = animationDuration
                contentContainer.startAnimation(animation)
            }
            if (anim) {
                // Removal waits for the 350 ms fade; by then the fragment may be detached or its
                // state saved, hence the isAdded check and the state-loss-tolerant call.
                root.postDelayed({
                    if (isAdded) {
                        super.dismissAllowingStateLoss()
                    }
                }, dismissDelay)
            } else {
                super.dismiss()
            }
        }
    }

    /**
     * Final so the dialog style is always set before the dialog is built.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(2, R.style.components_modal_dialog)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.components_modal_dialog_root_layout, container, false) as ConstraintLayout
        contentContainer = root.findViewById(R.id.components_modal_dialog_content_container)

        // False when restoring from saved state, so a recreated dialog appears at once without the
        // entrance fade and slide.
        val needInnerAnimation = savedInstanceState == null && animated

        // Close button reset
        closeButton = root.findViewById(R.id.components_modal_dialog_close_button)
        // Hidden first so it is shown only when isCloseButtonHidden returns false, whatever
        // visibility the layout gives it.
        closeButton.hide()

        // Close button
        if (!isCloseButtonHidden()) {
            closeButton.show()
            closeButton.setOnClickListener {
                // The listener is looked up on every click, so a subclass can change what it
                // returns after the view is built.
                val closeClickListener = getCloseClickListener()
                if (closeClickListener != null) {
                    closeClickListener.onClick(it)
                } else {
                    dismiss()
                }
            }
            if (needInnerAnimation) {
                // Starts fully transparent when the entrance animation will run.
                closeButton.alpha = 0f
            }
            // Configuración posición
            val layoutParams = closeButton.layoutParams as ConstraintLayout.LayoutParams
            // TOP_RIGHT and TOP_LEFT pin the button to the root's top corners; the TOP_CONTENT
            // variants place it just above the content container, aligned to its end or start
            // edge.
            when (getClosePosition()) {
                ClosePosition.TOP_RIGHT -> {
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }

                ClosePosition.TOP_LEFT -> {
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }

                ClosePosition.TOP_CONTENT_RIGHT -> {
                    layoutParams.endToEnd = contentContainer.id
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.bottomToTop = contentContainer.id
                    // Drops the right padding so the icon lines up with the content's right edge.
                    closeButton.setPadding(
                        closeButton.paddingLeft,
                        closeButton.paddingTop,
                        0,
                        closeButton.paddingBottom
                    )
                }

                ClosePosition.TOP_CONTENT_LEFT -> {
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.startToStart = contentContainer.id
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.bottomToTop = contentContainer.id
                    // Drops the left padding so the icon lines up with the content's left edge.
                    closeButton.setPadding(
                        0,
                        closeButton.paddingTop,
                        closeButton.paddingRight,
                        closeButton.paddingBottom
                    )
                }

                // NONE hides the button again after it was shown, though its click listener stays
                // set.
                ClosePosition.NONE -> closeButton.hide()
            }
            // Drawn above the content container, which may overlap it, and laid out again so the
            // changed constraints take effect.
            closeButton.bringToFront()
            closeButton.requestLayout()
        }

        val rootContainer = root.findViewById<View>(R.id.components_modal_dialog_root_container)
        // Tintado
        if (isCloseTintEnabled()) {
            // With tinting on only the icon color changes; with it off the content becomes a card
            // with medium side margins, wrapping height and vertical bias 0.5, and the root
            // container gets a touch handler.
            closeButton.setColorFilter(ContextCompat.getColor(closeButton.context, R.color.andes_gray_550_solid))
        } else {
            val layoutParams = contentContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.components_layout_spacing_medium)
            layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.components_layout_spacing_medium)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.verticalBias = 0.5f
            rootContainer.setOnTouchListener(ViewTouchHandler(this, 0))
            if (!isCloseButtonHidden()) {
                // Swaps in the cross drawable only when the button is in use.
                closeButton.setImageResource(R.drawable.components_appbar_cross)
            }
        }

        // Key listener
        dialog?.setOnKeyListener(BackKeyListener(this))

        // Content
        if (getContentLayoutId() > 0) {
            val layoutInflater = LayoutInflater.from(context)
            // Inflated with the container as parent but not attached, so it gets layout params for
            // that container before being added below.
            val content = layoutInflater.inflate(getContentLayoutId(), contentContainer, false)
            var scrollParent = contentContainer
            // Wrap content in a ScrollView unless it already scrolls
            if (scrollWrapEnabled && content !is ScrollView && content !is ScrollingView && content !is AbsListView && !isCloseTintEnabled()) {
                val sv = ScrollView(scrollParent.context)
                // Full width with wrapping height, and overscroll effects appear only when the
                // content actually scrolls.
                sv.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                scrollParent.addView(sv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                scrollParent = sv
            }
            // Background
            if (!isCloseTintEnabled()) {
                // The rounded background goes on the scroll view when one was added, otherwise on
                // the content container itself.
                scrollParent.setBackgroundResource(R.drawable.components_radius_layout)
            }

            // add content to container or ScrollView
            scrollParent.addView(content)
        }

        // Padding
        root.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(root, this))

        // Animation
        if (needInnerAnimation && animated) {
            // Entrance: root fades from 0 to 1 over 350 ms while the content slides up from
            // ui_dialog_y_translation to its place over 250 ms.
            root.alpha = 0f
            ViewCompat.animate(root).alpha(1f).setDuration(dismissDelay).start()
            val animation = TranslateAnimation(
                0f,
                0f,
                resources.getDimensionPixelSize(R.dimen.ui_dialog_y_translation).toFloat(),
                0f
            )
            animation.duration = animationDuration
            animation.setAnimationListener(ModalAnimationListener(this, 0))
            contentContainer.startAnimation(animation)
        }

        return root
    }

    /**
     * Calls the inherited state-loss-tolerant dismissal directly, bypassing the overridden
     * dismiss, its dismissed flag and its animation.
     */
    final override fun onDestroy() {
        super.dismissAllowingStateLoss()
        super.onDestroy()
    }

    // PaddingHost

    final override fun applyPadding() {
        setBottomPadding(R.dimen.ui_dialog_vertical_padding)
    }

    /**
     * Same as applyPadding but uses ui_dialog_bottom_padding_with_keyboard instead of
     * ui_dialog_vertical_padding.
     */
    final override fun applyPaddingWithKeyboard() {
        setBottomPadding(R.dimen.ui_dialog_bottom_padding_with_keyboard)
    }

    override fun toString(): String {
        // The isInitialized checks keep toString usable before onCreateView; unset views print as
        // null.
        val rootOrNull = if (::root.isInitialized) root else null
        val contentContainerOrNull = if (::contentContainer.isInitialized) contentContainer else null
        val closeButtonOrNull = if (::closeButton.isInitialized) closeButton else null
        return "AbstractFluxDialog(root=$rootOrNull, contentContainer=$contentContainerOrNull, closeButton=$closeButtonOrNull, dismissed=$dismissed)"
    }

    companion object {
        /**
         * The delayed end of an animated dismissal: the fragment may have been removed during the
         * delay, and state-loss-tolerant dismissal lets the call run even after state is saved.
         */
        @JvmStatic
        fun dismissIfAdded(dialog: AbstractComponentDialog) {
            if (dialog.isAdded) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Read once per onCreateView through getClosePosition, and only when the close button is not
     * hidden.
     */
    enum class ClosePosition {
        TOP_RIGHT,
        TOP_LEFT,
        TOP_CONTENT_RIGHT,
        TOP_CONTENT_LEFT,
        NONE
    }

}
