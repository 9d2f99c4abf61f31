/*
 * Extends the AppCompat Toolbar with fixed defaults and helpers. The constructor forces a title
 * view to exist, then sizes it, colors it, sets its font and marks it as an accessibility heading,
 * all through toolbarTextView. applyNavigationAction turns an Action into a ToolbarItem, stores
 * it, and copies its icon and listener onto the toolbar. iconColor holds a color resource id that
 * is resolved when used, while titleColor holds an already resolved color.
 */
package com.quanerex.android.uicomponents.toolbar

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.firebase.ml.modeldownloader.internal.getActionIcon
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.uicomponents.toolbar.behaviour.ToolbarBehaviour
import com.tortadex.driver.R
import kotlin.math.max

/**
 * This class is a customized [androidx.appcompat.widget.Toolbar]
 *
 */
class MeliToolbar : Toolbar {

    /**
     * Stored in pixels, because getDimension converts the dimension resource. setTitleSize
     * replaces it.
     */
    private var textSize: Float = resources.getDimension(R.dimen.ui_components_toolbar_text_size)
    private var titleColor: Int = 0
    private var iconColor: Int = 0

    /**
     * getNavigationAction reports NONE until applyNavigationAction replaces this item.
     */
    private var navigationAction: ToolbarItem = NoneNavigationAction()

    /**
     * Default public constructor
     */
    constructor(context: Context) : this(context, null)

    /**
     * Default public constructor
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Default values
        titleColor = ResourcesCompat.getColor(resources, R.color.andes_text_color_primary, context.theme)
        iconColor = R.color.andes_text_color_primary
        navigationAction = NoneNavigationAction()

        // Toolbar only creates its title TextView for non-empty text, so a single space forces it
        // to exist. Without it, setTitleSize, setFont and setupAccessibility below would find
        // nothing through toolbarTextView, so this must run first.
        if (title.isNullOrEmpty()) {
            title = " "
        }
        iconColor = R.color.andes_text_color_primary
        setTitleSize(R.dimen.ui_components_toolbar_text_size)
        setTitleColor(R.color.andes_text_color_primary)
        setBackground(R.color.andes_bg_color_primary)
        // Goes through the setElevation override, so the stored value is at least 0.1f.
        elevation = resources.getDimension(R.dimen.ui_components_toolbar_shadow_height)
        contentInsetStartWithNavigation = 0

        setFont(context)

        setupAccessibility(context)
    }

    private fun setFont(context: Context) {
        // Does nothing when no TextView child exists. A missing font resource is reported and
        // replaced by Typeface.DEFAULT instead of being thrown.
        toolbarTextView?.let { textView ->
            val typeface = try {
                ResourcesCompat.getFont(context, R.font.andes_font_regular)
            } catch (e: Resources.NotFoundException) {
                CrashReporter.reportException(TrackableException("Font resource not found ${e.message}"))
                Typeface.DEFAULT
            }
            textView.typeface = typeface
        }
    }

    private fun setupAccessibility(context: Context) {
        navigationContentDescription = context.getString(R.string.ui_components_action_back_description)
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        toolbarTextView?.let {
            // View.isAccessibilityHeading exists from API 28. Older versions set the same flag
            // through ViewCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.isAccessibilityHeading = true
            } else {
                setAccessibilityHeading(it)
            }
        }
    }

    @Suppress("DEPRECATION")
    internal fun setAccessibilityHeading(view: View) {
        ViewCompat.setAccessibilityHeading(view, true)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
    }

    internal fun getNavigationAction() = navigationAction.action

    fun setBackground(@ColorRes color: Int) {
        setBackground(ColorDrawable(ResourcesCompat.getColor(resources, color, context.theme)))
    }

    fun setBackground(backgroundColor: String) {
        // Accepts hex with or without a leading '#'. For example, "FF0000" becomes "#FF0000"
        // before Color.parseColor.
        setBackground(ColorDrawable(Color.parseColor(if (backgroundColor.startsWith("#")) backgroundColor else "#$backgroundColor")))
    }

    /**
     * The color that will be used as the title [Color].
     *
     * @param textColorStr Color in String format, as accepted by [Color.parseColor]. Empty values are ignored.
     */
    fun setTitleColor(textColorStr: String) {
        if (textColorStr.isEmpty()) return

        // Empty and unparsable strings leave the current colors unchanged. A parse failure is
        // reported together with the offending string. The titleColor field is not updated on this
        // path.
        val textColor = try {
            Color.parseColor(textColorStr)
        } catch (e: IllegalArgumentException) {
            CrashReporter.reportWithContext(
                "Invalid color",
                textColorStr,
                TrackableException("MeliToolbar: setTitleColor was called with an invalid color", e)
            )
            return
        }
        setTitleTextColor(textColor)
        setSubtitleTextColor(textColor)
    }

    fun setTitleColor(@ColorRes color: Int) {
        // Resolves the resource against the current theme and keeps the result in titleColor.
        // Title and subtitle share the same color.
        titleColor = ResourcesCompat.getColor(resources, color, context.theme)
        setTitleTextColor(titleColor)
        setSubtitleTextColor(titleColor)
    }

    fun setTitleSize(@DimenRes size: Int) {
        // getDimension already applies the scaled density, so the size is set in raw pixels to
        // avoid scaling it twice. For example, 18sp at a scaled density of 2.0 gives 36f px.
        textSize = resources.getDimension(size)
        toolbarTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun getCustomView(): View {
        throw ExceptionInInitializerError("The customView reference is not initialized, therefore the customView can not be returned")
    }

    fun setNavigationIcon(action: ToolbarConfiguration.Action) {
        // Changes only the icon. The click listener and navigationAction keep their earlier
        // values, so getNavigationAction is unaffected.
        navigationIcon = getActionIcon(context, iconColor, action)
    }

    fun applyNavigationAction(activity: Activity, enumAction: ToolbarConfiguration.Action) {
        // The when is an expression over the enum, so it must cover every Action constant. NONE
        // yields a null icon and a null listener.
        navigationAction = with(enumAction) {
            when (this) {
                ToolbarConfiguration.Action.DRAWER -> {
                    (activity as? AbstractActivity)?.getBehaviour(ToolbarBehaviour::class.java)
                    DrawerNavigationAction(iconColor, activity)
                }
                ToolbarConfiguration.Action.BACK -> BackNavigationAction(iconColor, activity)
                ToolbarConfiguration.Action.CLOSE -> CloseNavigationAction(iconColor, activity)
                ToolbarConfiguration.Action.NONE -> NoneNavigationAction()
            }
        }
        // Runs after the assignment, so the toolbar shows exactly the item that
        // getNavigationAction reports.
        setNavigationAction(navigationAction)
    }

    // Tints every inflated menu icon with the icon color
    override fun inflateMenu(@MenuRes menuId: Int) {
        super.inflateMenu(menuId)
        val menu = menu

        // Each item is looked up again by its own id. A null result throws NotFoundException and
        // stops tinting the remaining items.
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            val itemId = item.itemId
            val colorId = iconColor
            val menuItem: MenuItem = menu.findItem(itemId)
                ?: throw Resources.NotFoundException("The icon id reference does not exist. You must add an existing icon id")
            val icon = menuItem.icon
            if (icon != null) {
                // mutate keeps the tint from reaching other drawables that share state loaded from
                // the same resource.
                icon.mutate()
                icon.setTint(ResourcesCompat.getColor(resources, colorId, context.theme))
            }
        }
    }

    override fun setElevation(elevation: Float) {
        // Clamps from below: 0f or any negative value becomes 0.1f, while 4f passes through
        // unchanged.
        val minElevationAllowed = max(0.1f, elevation)
        super.setElevation(minElevationAllowed)
    }

    private fun setNavigationAction(actionItem: ToolbarItem) {
        // A null icon removes the navigation button and a null listener removes its handler, which
        // is how a NONE item clears both.
        setNavigationIcon(actionItem.icon)
        setNavigationOnClickListener(actionItem.clickListener)
    }

    private val toolbarTextView: TextView?
        get() {
            // Searched on every access rather than cached. Returns the first direct child that is
            // a TextView, or null when there is none.
            for (index in 0 until childCount) {
                (getChildAt(index) as? TextView)?.let { return it }
            }
            return null
        }
}
