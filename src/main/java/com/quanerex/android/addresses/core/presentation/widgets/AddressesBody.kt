/*
 * Hosts a screen body made of a scrollable content column and a footer, inflated by configure()
 * from one of two layouts. The choice depends on whether the body wraps its content. Before
 * configure() the view is an empty FrameLayout: addView() then adds children to the frame itself,
 * and the layout helpers do nothing. Afterwards, added children go into the content column, and
 * the chosen Height strategy re-lays out the body or moves the footer. When a refresh listener is
 * given, the layout sits inside a SwipeRefreshLayout. The listener is attached on onStart and
 * cleared on onStop.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortadex.driver.R

class AddressesBody @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleAware {

    var content: LinearLayout? = null
    var footer: LinearLayout? = null
    private var container: ConstraintLayout? = null
    private var superContainer: ConstraintLayout? = null
    var scrollView: AddressesScrollView? = null
        private set
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var height: Height = Height.MATCH_PARENT
    private var footerFixedAtBottom: Boolean = false

    /**
     * This is null until configure() has found the container, content and footer views. The scroll
     * view and super container may still be null inside it.
     */
    private val bodyChildren: BodyChildren?
        get() {
            val container = container ?: return null
            val content = content ?: return null
            val footer = footer ?: return null

            return BodyChildren(container, scrollView, superContainer, content, footer)
        }

    init {
        id = R.id.addresses_flox_flow_body
        swipeRefresh?.setOnRefreshListener(refreshListener)
    }

    /**
     * This should run once, before children are added. The SwipeRefreshLayout it creates goes
     * through addView() while content is still null, so it lands directly in this frame.
     */
    fun configure(wrapContent: Boolean, refreshListener: SwipeRefreshLayout.OnRefreshListener?) {
        height = if (wrapContent) Height.WRAP_CONTENT else Height.MATCH_PARENT
        this.refreshListener = refreshListener

        val root: ViewGroup = if (refreshListener == null) {
            this
        } else {
            SwipeRefreshLayout(context).also {
                addView(it)
                swipeRefresh = it
                it.setOnRefreshListener(refreshListener)
            }
        }

        val layout =
            if (wrapContent) R.layout.addresses_view_body_wrap_content else R.layout.addresses_view_body_match_parent
        // The layout is inflated into the swipe layout when present, otherwise into this view. The
        // following findViewById calls search the whole subtree either way.
        LayoutInflater.from(context).inflate(layout, root)

        container = findViewById(R.id.addresses_body_container)
        content = findViewById(R.id.addresses_body_content)
        footer = findViewById(R.id.addresses_body_footer)
        scrollView = findViewById(R.id.addresses_body_scrollview)
        superContainer = findViewById(R.id.addresses_body_super_container)
    }

    /**
     * After configure(), children are redirected into the content column and the body layout is
     * refreshed for the current height mode.
     */
    override fun addView(child: View) {
        when (content) {
            null -> super.addView(child)
            else -> content!!.addView(child)
        }

        bodyChildren?.let { height.refreshLayout(it) }
    }

    override fun onStart() {
        swipeRefresh?.setOnRefreshListener(refreshListener)
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {
        swipeRefresh?.setOnRefreshListener(null)
    }

    override fun onDestroy() {}

    override fun onCreate() {}

    /**
     * This colors only the content column, not this frame. Before configure() it has no effect.
     */
    override fun setBackgroundColor(color: Int) {
        content?.setBackgroundColor(color)
    }

    fun setFooterBackgroundColor(color: Int) {
        footer?.setBackgroundColor(color)
    }

    fun setScrollable(enabled: Boolean) {
        scrollView?.setEnableScrolling(enabled)
    }

    /**
     * This returns null without recording the flag when the body isn't configured yet. Constraints
     * are only rebuilt when the requested value differs from the stored one.
     */
    fun setFooterFixedAtBottom(enabled: Boolean): Unit? = bodyChildren?.let { parent ->
        if (footerFixedAtBottom != enabled) {
            height.setIsFooterFixedAtBottom(enabled, parent)
        }

        footerFixedAtBottom = enabled
    }

    fun refreshBodyLayout(): Unit? = bodyChildren?.let { parent ->
        height.refreshLayout(parent)
    }

    /**
     * Each height mode handles relayout and footer placement in its own way.
     */
    enum class Height {
        WRAP_CONTENT {
            override fun refreshLayout(bodyChildren: BodyChildren) {
                // Relayout once the content has been measured
                bodyChildren.content.post {
                    bodyChildren.container.requestLayout()
                }
            }

            override fun setIsFooterFixedAtBottom(enabled: Boolean, bodyChildren: BodyChildren) {
                // Fixed: footer pinned to the container bottom and content's bottom tied to the
                // footer's top. Not fixed: the footer's bottom and the content's bottom
                // constraints are cleared, and the footer's top is tied to the content's bottom.
                ConstraintSet().run {
                    clone(bodyChildren.container)
                    val footerId = bodyChildren.footer.id
                    val contentId = bodyChildren.content.id
                    if (enabled) {
                        clear(bodyChildren.footer.id, ConstraintSet.TOP)
                        connect(footerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        connect(
                            contentId,
                            ConstraintSet.BOTTOM,
                            footerId,
                            ConstraintSet.TOP
                        )
                    } else {
                        clear(footerId, ConstraintSet.BOTTOM)
                        connect(footerId, ConstraintSet.TOP, contentId, ConstraintSet.BOTTOM)
                        clear(contentId, ConstraintSet.BOTTOM)
                    }
                    applyTo(bodyChildren.container)
                }
            }
        },
        /**
         * With a match-parent body no relayout is needed after adding children.
         */
        MATCH_PARENT {
            override fun refreshLayout(bodyChildren: BodyChildren) {}

            // The footer is moved rather than reconstrained. When fixed, it goes into the super
            // container, below the scroll view and outside it. When not fixed, it goes back into
            // the container, after the content, so it scrolls with it.
            override fun setIsFooterFixedAtBottom(enabled: Boolean, bodyChildren: BodyChildren) {
                val footer = bodyChildren.footer
                (footer.parent as? ViewGroup)?.apply {
                    removeView(footer)
                }

                // Fixing the footer needs both the super container and the scroll view. If either
                // is missing, the method returns here, after the footer has already been detached.
                val container = if (enabled) bodyChildren.superContainer ?: return else bodyChildren.container
                val scrollView = if (enabled) bodyChildren.scrollView ?: return else bodyChildren.content
                container.addView(footer)
                ConstraintSet().run {
                    clone(container)
                    if (enabled) {
                        clear(bodyChildren.footer.id, ConstraintSet.TOP)
                        connect(footer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        connect(
                            scrollView.id,
                            ConstraintSet.BOTTOM,
                            footer.id,
                            ConstraintSet.TOP
                        )
                    } else {
                        clear(footer.id, ConstraintSet.BOTTOM)
                        connect(footer.id, ConstraintSet.TOP, scrollView.id, ConstraintSet.BOTTOM)
                        clear(scrollView.id, ConstraintSet.BOTTOM)
                    }
                    applyTo(container)
                }
            }
        };

        abstract fun setIsFooterFixedAtBottom(enabled: Boolean, bodyChildren: BodyChildren)

        abstract fun refreshLayout(bodyChildren: BodyChildren)
    }
}
