/*
 * Builds the toolbar of a Flox screen from a StandardHeader: the navigation item, the background
 * color, the title and icon tint, the accessibility text of the title and back button, and the
 * menu items. onCreateOptionsMenu does all of this. It calls configureBehavior for the background
 * and applyTitleColor for each text. Later, onOptionsItemSelected matches a tapped item to a
 * header action by its text and runs that action's events. An icon that does not resolve to a
 * local drawable first shows a shared placeholder and is then loaded through setODRImage.
 */
package com.quanerex.android.flox.engine.performers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.internal.view.SupportMenuItem
import androidx.core.view.ViewCompat
import com.facebook.imageformat.HeaderToolbarColorCallback
import com.google.android.material.appbar.AppBarLayout
import com.tortadex.android.components.ui.component.PairedCallback
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarController
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.action.bar.base.SupportToolbar
import com.quanerex.android.action.bar.header.internal.HeaderActionBarWrapper
import com.quanerex.android.action.bar.header.internal.HeaderOffsetStateListener
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.HeaderMode
import com.quanerex.android.flox.engine.flox_models.FloxUtils
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.utils.AccessibilityHeadingDelegate
import com.quanerex.android.on.demand.resources.core.RemoteResources
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.flox.engine.flox_models.NavigationBehavior

open class DefaultActionBarDelegate : ActionBarDelegate {

    @Transient
    @JvmField
    var trackingHelper = RemediesViewUtils()

    /**
     * Tints the whole text with the given color when both are present.
     */
    fun applyTitleColor(title: CharSequence?, color: Int?): CharSequence? {
        var titleWithColor: CharSequence? = title
        if (!TextUtils.isEmpty(title) && color != null) {
            // The span is added with flags 0 and covers every character. For example, "Help" gets
            // a span from 0 to 4.
            val spannableString = SpannableString(title)
            spannableString.setSpan(
                ForegroundColorSpan(color),
                0,
                spannableString.length,
                0
            )
            titleWithColor = spannableString
        }
        return titleWithColor
    }

    open fun configureBehavior(header: StandardHeader, activity: AbstractActivity, toolbar: SupportToolbar?) {
        val mode = header.mode
        val headerColor = header.headerColor
        if (toolbar == null) {
            return
        }
        // The toolbar is painted by default. In EXPANDED mode, the wrapper's header view is
        // painted instead.
        var backgroundTarget: View = toolbar
        if (mode != null) {
            when (mode) {
                HeaderMode.EXPANDED -> {
                    // Without a HeaderActionBarWrapper, the method returns before any background
                    // is set.
                    val actionBarWrapper = activity.getBehaviour(HeaderActionBarWrapper::class.java) ?: return
                    backgroundTarget = actionBarWrapper.headerView
                    if (!TextUtils.isEmpty(headerColor)) {
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException for text it cannot parse.
                        val color = Color.parseColor(headerColor)
                        val headerOffsetCallback = HeaderToolbarColorCallback(this, toolbar, color)
                        // The listener is attached to the app bar found from the wrapper's root
                        // view, and the !! throws if the wrapper's delegate has no view.
                        val appbar = actionBarWrapper.delegate.view!!.rootView.findViewById<AppBarLayout>(R.id.ui_components_action_bar_appbar_layout)
                        appbar.addOnOffsetChangedListener(HeaderOffsetStateListener(headerOffsetCallback))
                    }
                }
                else -> {}
            }
        }
        // A null or empty header color falls back to the brand color resource.
        if (TextUtils.isEmpty(headerColor)) {
            backgroundTarget.background = ColorDrawable(backgroundTarget.resources.getColor(R.color.andes_brand_color))
        } else {
            backgroundTarget.setBackgroundColor(Color.parseColor(headerColor))
        }
    }

    override fun onCreateOptionsMenu(inflater: MenuInflater, menu: Menu, flox: Flox, header: StandardHeader): Boolean {
        // A null context returns false, but a non-null context that is not an AbstractActivity
        // makes this cast throw.
        val activity = flox.currentContext as AbstractActivity? ?: return false
        val action = activity.getBehaviour(ActionBarController::class.java) as ActionBarController
        val toolbar = action.view as SupportToolbar
        // In TRANSPARENT mode only the title is set, so navigation, colors, accessibility and menu
        // items are all skipped.
        if (header.mode === HeaderMode.TRANSPARENT) {
            toolbar.title = header.title
            return true
        } else {
            val toolbarActionBarItem: ActionBarItem
            val navigation = header.navigation
            // A missing navigation or behavior uses the default behavior and attaches no action
            // listener.
            toolbarActionBarItem = if (navigation == null ||
                navigation.behavior == null) {
                getNavigationType(NavigationBehavior.getDefault())
            } else {
                getNavigationType(navigation.behavior.value).apply {
                    actionListener = PairedCallback(flox, navigation)
                }
            }
            // Forces a black or white back arrow when the workaround flag is on.
            val shouldApplyArrowTint: Boolean = addOrReplaceColorWorkaround(flox.currentContext!!)
            if (shouldApplyArrowTint) {
                // This is an exact string match. "#000000" gives black and "#FFFFFF" gives white,
                // while "#ffffff" or any other color leaves the item's tint unchanged.
                when (header.tintColor) {
                    "#000000" -> toolbarActionBarItem.iconTintColor = R.color.black
                    "#FFFFFF" -> toolbarActionBarItem.iconTintColor = R.color.andes_white
                }
            }
            // The item is set before configureBehavior, so the background is painted after the
            // navigation item is in place.
            action.item = toolbarActionBarItem
            configureBehavior(header, activity, toolbar)
            val tintColor: Int?
            tintColor = if (TextUtils.isEmpty(header.tintColor)) {
                activity.resources.getColor(
                    R.color.ui_components_action_bar_text_color,
                    activity.theme
                )
            } else {
                Color.parseColor(header.tintColor)
            }
            val title = header.title
            activity.title = applyTitleColor(title, tintColor)
            var headingApplied = false
            // Only the first AppCompatTextView child of the toolbar gets the heading delegate, and
            // the loop stops there.
            if (header.getHeading()) {
                var i = 0
                val iterator = toolbar.childCount
                while (i < iterator) {
                    val child = toolbar.getChildAt(i)
                    if (child is AppCompatTextView) {
                        ViewCompat.setAccessibilityDelegate(child, AccessibilityHeadingDelegate(header.getHeading(), header.title))
                        headingApplied = true
                        break
                    }
                    i++
                }
            }
            // This branch runs when the heading is off or no text view child was found, and only
            // then are the back icon and its description set.
            if (!headingApplied) {
                val wrapper = activity.getBehaviour(HeaderActionBarWrapper::class.java)
                wrapper?.let {
                    val headerView = it.headerView.findViewById<TextView>(R.id.flox_header_view_title)
                    headerView.text = title
                    headerView.setTextColor(tintColor!!)
                }
                toolbar.navigationIcon?.let {
                    // mutate keeps this tint from reaching other users of the same drawable.
                    it.mutate().setTint(tintColor!!)
                    header.navigation?.let { navigation ->
                        var navigationContentDescription = navigation.accessibilityText
                        // With no accessibility text, SiteId.MLB gets the MLB string and every
                        // other non-null site gets the MLM string. A null site leaves the
                        // description as it was.
                        if (TextUtils.isEmpty(navigationContentDescription)) {
                            val currentSiteId = siteId
                            if (currentSiteId != null) {
                                navigationContentDescription = activity.getString(if (currentSiteId == SiteId.MLB) R.string.flox_back_button_accessibility_mlb else R.string.flox_back_button_accessibility_mlm)
                            }
                        }
                        toolbar.setNavigationContentDescription(navigationContentDescription)
                    }
                }
            }

            // Existing items are cleared only when at least one is visible, so a menu of only
            // hidden items keeps them.
            if (menu.hasVisibleItems()) {
                menu.clear()
            }

            header.actions?.let {
                for (item in it) {
                    // The menu title carries the tint span, and onOptionsItemSelected still
                    // matches it against the plain action text.
                    val actionBarOption = menu.add(applyTitleColor(item.text, tintColor))
                    val tooltipText = item.text
                    // The SupportMenuItem setter works on every API level, while the framework
                    // MenuItem setter needs API 26.
                    if (actionBarOption is SupportMenuItem) {
                        actionBarOption.tooltipText = tooltipText
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        actionBarOption.tooltipText = tooltipText
                    }
                    val iconUri = item.icon
                    if (!TextUtils.isEmpty(iconUri)) {
                        val iconResource = FloxUtils.getDrawableId(iconUri!!, flox.currentContext)
                        // Zero means no local drawable was found for the name.
                        if (iconResource != 0) {
                            actionBarOption.setIcon(iconResource)
                        } else {
                            // Every such item shares the same placeholder instance until the
                            // remote image arrives.
                            actionBarOption.icon = placeholderDrawable
                            setODRImage(flox, actionBarOption, iconUri)
                        }
                    }
                    val contentDescription = item.accessibilityText
                    // The content description is set only on API 26 and above.
                    if (!TextUtils.isEmpty(contentDescription) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        actionBarOption.contentDescription = contentDescription
                    }
                    tintColor?.let { color ->
                        val tintColorState = ColorStateList.valueOf(color)
                        if (actionBarOption is SupportMenuItem) {
                            actionBarOption.iconTintList = tintColorState
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            actionBarOption.iconTintList = tintColorState
                        }
                    }
                    // Items flagged as menu actions keep the default show-as-action setting, and
                    // all others are always shown in the bar.
                    val isFlowProvider = item.isMenuAction
                    if (!isFlowProvider) {
                        actionBarOption.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    }
                }
            }
            // Only the exact string "none" removes the toolbar elevation, and any other value
            // leaves it as it is.
            if ("none" == header.shadow) {
                toolbar.elevation = 0.0f
            }
            return true
        }
    }

    /**
     * Returns true without consulting GateKeeper when KeepniteFlags has no configuration.
     * Otherwise it initializes GateKeeper on first use and reads a feature that defaults to true.
     */
    private fun addOrReplaceColorWorkaround(context: Context): Boolean {
        if (KeepniteFlags.configuration == null) {
            return true
        }
        if (GateKeeper.instance == null) {
            GateKeeper.init(context)
        }
        val gateKeeper = GateKeeper.instance
            ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
        return gateKeeper.isFeatureEnabled("FLOX_WORKAROUND_ACTIONBAR_ARROW_COLOR_BLACK_OR_WHITE",
            true)
    }

    /**
     * Leaves the menu unchanged and always returns true.
     */
    override fun onPrepareOptionsMenu(inflater: MenuInflater, menu: Menu, flox: Flox, header: StandardHeader): Boolean {
        return true
    }

    /**
     * Returns true at the first action whose text equals the item title, so when two actions share
     * a text only the first one's events run. With no actions or no match, it returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem, flox: Flox, header: StandardHeader): Boolean {
        return header.actions?.any {
            // TextUtils.equals compares the characters, so a spanned title equals the plain string
            // with the same text.
            if (TextUtils.equals(it.text, item.title)) {
                flox.performEvents(it.events)
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * A null result leaves an empty back button description unfilled.
     */
    open val siteId: SiteId?
        get() = TaggedDelegate.getInstance().getSiteId()

    /**
     * The image is rendered into a new ImageView that is never shown, and IconLoadCallback
     * receives the menu item. The !! throws when the flox has no context.
     */
    open fun setODRImage(flox: Flox, viewToSetImage: MenuItem, iconUri: String) {
        val context = flox.currentContext
        val imageLoader = RemoteResources.newImageLoader()
        imageLoader.addResourceName(iconUri)
        imageLoader.render(
            ImageView(context),
            IconLoadCallback(context!!, flox, iconUri, viewToSetImage)
        )
    }

    /**
     * Open so that subclasses can map a behavior name to a different ActionBarItem.
     */
    open fun getNavigationType(behavior: String): ActionBarItem {
        return ActionBarItem.forName(behavior)
    }

    companion object {
        private const val serialVersionUID = 3776593104662522238L
        /**
         * A single placeholder is shared by all instances and all menu items.
         */
        @JvmField
        val placeholderDrawable = ColorDrawable()
    }
}
