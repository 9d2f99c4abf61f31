/*
 * Drives a page's toolbar and the window status bar from native actions. It dims both with a black
 * overlay, recolors the title and icons, toggles visibility through constraint animations, and
 * replaces the menu with a single loaded icon. dimToolbar sets barIdle to false so later calls are
 * ignored, and nothing in this class sets it back. Color changes run either instantly or through
 * animateToolbarColors, which tweens tint and status bar together. hiddenByAnimation lets a later
 * non-animated visibility change snap the constraints back.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mlwebkit.core.action.api.WebKitBridge
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.mlwebkit.pagenativeactions.model.TranslationConstraintsConfig
import com.quanerex.android.mlwebkit.pagenativeactions.utils.ViewTransitionHelper
import com.tortadex.driver.R
import com.quanerex.android.uicomponents.resourceprovider.ResourceProvider
import com.quanerex.android.uicomponents.resourceprovider.builder.getSuspending
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action

class ToolBarApi(
    val toolbar: MeliToolbar,
    val activity: FragmentActivity,
    val toolbarAnimator: ViewTransitionHelper,
) {
    /**
     * Status bar color read during dimToolbar before it is darkened; it is the base of the blend.
     */
    var savedStatusBarColor: Int? = null
    /**
     * Translucent black tint built from the dim alpha, null until dimToolbar runs.
     */
    var tintColor: Int? = null
    /**
     * Set by any animated visibility change, so the next instant change restores the constraints
     * with zero duration.
     */
    private var hiddenByAnimation = false
    private val iconLoader = AccountRecoveryMapper(20)

    /**
     * Disables focus on the toolbar, its menu item and each child, then tints the background black
     * with the given alpha. Alpha is taken as 0..1: for example 0.5 gives (0.5*255).toInt() = 127,
     * hex 7f, tint #7f000000.
     */
    internal fun dimToolbar(alpha: Double, enableAnimation: Boolean, duration: Long) {
        // Early exit if already dimmed
        if (!barIdle) return

        savedStatusBarColor = activity.window.statusBarColor

        // Disable touch interactions
        toolbar.isFocusable = false

        toolbar.menu.findItem(R.id.webkit_page_native_actions_menu_item)?.isEnabled =
            false

        // Disable all child views (e.g., title TextView)
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            child.isEnabled = false
            child.isFocusable = false
        }


        // SRC_ATOP keeps the tint inside the background's own pixels; BlendMode needs API 29, so
        // older devices use the PorterDuff mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            toolbar.background.setTintBlendMode(BlendMode.SRC_ATOP)
        } else {
            toolbar.background.setTintMode(PorterDuff.Mode.SRC_ATOP)
        }
        val defaultStatusBarColor = "#00000000".toColorInt()
        val alphaHex =
            String.format("%02x", (alpha * 255).toInt())

        tintColor = "#${alphaHex}000000".toColorInt()
        savedStatusBarColor = activity.window.statusBarColor

        // The same alpha darkens the status bar, e.g. 0.3 keeps 70% of the saved color and adds
        // 30% black.
        val dimmedStatusColor = ColorUtils.blendARGB(
            savedStatusBarColor!!,
            Color.BLACK,
            alpha.toFloat()
        )

        if (!enableAnimation) {
            // Direct color application without animation
            val tint = tintColor!!
            toolbar.background.setTint(tint)
            activity.window.statusBarColor = dimmedStatusColor
        } else {
            // Animated transition
            val targetTint = tintColor
            // This still equals the saved color, so the status bar animates from its current color
            // to the dimmed one, while the tint starts from fully transparent black.
            val targetStatus = activity.window.statusBarColor

            animateToolbarColors(
                Pair(defaultStatusBarColor, targetTint),
                Pair(targetStatus, dimmedStatusColor),
                duration,
                false
            )
        }

        barIdle = false
    }

    internal var barIdle = true


    /**
     * Takes a color resource id: the title gets it through setTitleColor, while the navigation and
     * menu icons are tinted with the color resolved by getColor.
     */
    internal fun setToolbarColor(colorRes: Int) {
        toolbar.setTitleColor(colorRes)
        toolbar.navigationIcon?.setTint(
            activity.getColor(colorRes)
        )
        toolbar.menu.findItem(R.id.webkit_page_native_actions_menu_item)?.icon?.setTint(
            activity.getColor(colorRes)
        )
    }

    /**
     * Accepts hex with or without a leading #, so "ff0000" and "#ff0000" both give red; an
     * unparsable string throws.
     */
    internal fun setToolbarColorHex(colorHex: String) {
        val parsedColor = "#${colorHex.removePrefix("#")}".toColorInt()
        toolbar.setTitleTextColor(parsedColor)
        toolbar.navigationIcon?.setTint(parsedColor)
        toolbar.menu.findItem(R.id.webkit_page_native_actions_menu_item)?.icon?.setTint(parsedColor)
    }

    internal fun setElevation(elevation: Float) {
        toolbar.elevation = elevation
    }

    internal fun setCustomAction(iconAction: Action) {
        toolbar.applyNavigationAction(activity, iconAction)
    }

    internal fun setTitle(title: String?) {
        toolbar.title = title
    }

    internal var visibilityEnabled: Boolean = true

    /**
     * Without animation, visibility is set directly, and an earlier animated change is undone by
     * reapplying config (4, 3, 3) at zero duration. With animation, dispatchVisibility receives
     * two transitions, (4, 3, 3) and (3, 4, 3), with the requested duration.
     */
    internal fun setToolbarVisibility(
        visibility: Int,
        enableAnimation: Boolean,
        duration: Long,
    ) {
        if (!enableAnimation) {
            toolbar.visibility = visibility

            if (hiddenByAnimation) {
                toolbarAnimator.applyConstraintTransition(
                    toolbar,
                    0,
                    TranslationConstraintsConfig(4, 3, 3),
                    0L,
                )
                hiddenByAnimation = false
            }
            return
        }

        // Only a VISIBLE target is set up front so the toolbar can be seen while it moves; other
        // values are left to toolbarAnimator.
        if (visibility == View.VISIBLE) {
            toolbar.visibility = visibility
        }

        toolbarAnimator.dispatchVisibility(
            visibility,
            {
                toolbarAnimator.applyConstraintTransition(
                    toolbar,
                    0,
                    TranslationConstraintsConfig(4, 3, 3),
                    duration,
                )
            },
            {
                toolbarAnimator.applyConstraintTransition(
                    toolbar,
                    0,
                    TranslationConstraintsConfig(3, 4, 3),
                    duration,
                )
            },
        )
        hiddenByAnimation = true
    }

    /**
     * Sets up a custom toolbar menu with the specified icon and click listener.
     *
     * This function:
     * 1. Downloads the icon using the provided context
     * 2. Creates a menu item with the downloaded icon
     * 3. Registers a click listener that notifies the bridge when the icon is clicked
     *
     * Returns whether the icon could be loaded.
     */
    internal suspend fun settingMenuIconIsSuccessful(
        icon: String,
        context: Context,
        webKitJavascriptApi: WebKitBridge,
    ): Boolean {
        // The icon is resolved through local, ANDES and remote provider types; a null drawable
        // leaves the current menu untouched and returns false.
        val drawable: Drawable? = ResourceProvider.with(context)
            .setSource(icon)
            .build()
            .withProviderTypes(ProviderType.LOCAL, ProviderType.ANDES, ProviderType.REMOTE)
            .getSuspending()
        if (drawable != null) {
            // Clearing before inflating leaves exactly one copy of the menu item however often
            // this runs.
            toolbar.menu.clear()
            toolbar.inflateMenu(R.menu.webkit_page_native_actions_toolbar_menu)
            val menuItem = toolbar.menu.findItem(R.id.webkit_page_native_actions_menu_item)
            menuItem.icon = drawable
            menuItem.setOnMenuItemClickListener {
                // Clicks are forwarded to the page as a message with no payload and reported as
                // consumed.
                webKitJavascriptApi.sendMessage("custom_navigation_icon_clicked", null)
                true
            }
            return true
        }
        return false
    }

    /**
     * Animates both the background toolbar tint and status bar color between specified start and end colors.
     * Uses a single ValueAnimator for both colors.
     *
     * @param backgroundColors Pair of (startColor, endColor) for background tint
     * @param statusBarColors Pair of (startColor, endColor) for status bar
     * @param duration Animation duration in milliseconds
     * @param resetTintOnFinish Whether to reset the background tint to null when animation finishes
     */
    fun animateToolbarColors(
        backgroundColors: Pair<Int, Int?>,
        statusBarColors: Pair<Int, Int?>,
        duration: Long,
        resetTintOnFinish: Boolean,
    ) {
        val (bgStartColor, bgEndColor) = backgroundColors
        val (statusBarStartColor, statusBarEndColor) = statusBarColors

        // Each frame blends start and end colors by the animator's fraction, so 0.5 is halfway.
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // A null end color skips that half, letting callers animate only the tint or only
                // the status bar.
                bgEndColor?.let { endColor ->
                    val backgroundInterpolatedColor =
                        ColorUtils.blendARGB(bgStartColor, endColor, fraction)

                    toolbar.background.setTint(backgroundInterpolatedColor)
                    // The tint is cleared once the blend exactly equals the end color, which
                    // happens at the latest on the frame where the fraction is 1.
                    if (resetTintOnFinish && backgroundInterpolatedColor == endColor) {
                        toolbar.background.setTintList(null)
                    }
                }
                statusBarEndColor?.let { endColor ->
                    val statusBarInterpolatedColor =
                        ColorUtils.blendARGB(statusBarStartColor, endColor, fraction)

                    activity.window.statusBarColor = statusBarInterpolatedColor
                }
            }
            start()
        }
    }
}
