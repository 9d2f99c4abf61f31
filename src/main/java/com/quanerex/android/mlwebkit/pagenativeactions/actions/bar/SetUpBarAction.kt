package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.facebook.imagepipeline.bitmaps.ToolbarActionStyles
import com.quanerex.android.mlwebkit.utils.extensions.isValidHexValue
import com.tortadex.driver.R
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebKitBridge
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.action.api.WebViewSettingsApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.api.StatusBarController
import com.quanerex.android.mlwebkit.pagenativeactions.api.ToolBarApi

/**
 * Setups the toolbar with the given values. It understands the following args:
 *     [title] Sets the given title
 *     [bar_content_color] Sets the color of the toolbar's content.
 *     [bar_elevation] Sets the shadow of the toolbar
 *     [left_button_style] Sets the style of the left button in toolbar
 *     [right_button_icon] Adds an icon in the toolbar.
 *     [bar_color] Sets the background color of the toolbar as a hex value or a color resource name.
 *     [status_bar_color] Sets the color of the status bar.
 * */
class SetUpBarAction : PageNativeAction<WebViewApi> {

    override val category: ActionFlags
        get() = ActionFlags.FLAG_TWO

    override val action: String
        get() = "setup_bar"

    override suspend fun execute(
        request: NativeActionRequest,
        api: WebViewApi
    ): JsResult {
        // Throws ClassCastException if the host passes any WebViewApi that is not a
        // PageActionContext.
        val context = api as PageActionContext
        return execute(request, context)
    }

    suspend fun execute(request: NativeActionRequest, context: PageActionContext): JsResult {
        val args = BarArgs(request.args)
        val toolBar = context.toolbar
        val pageState = context.pageState
        val activity = context.activity
        val navigationApi = context.navigationApi
        val settingsApi = context.settingsApi

        // Checked before any change, so a missing toolbar, page state or activity leaves the bar
        // untouched. navigationApi and settingsApi are not checked here.
        if (toolBar == null || pageState == null || activity == null) {
            return JsResult.error("Could not complete the action due to an error with the WebKit Native API.")
        }

        // Steps run in this order and stop at the first SetUpBarActionException, so earlier
        // changes stay applied. Other exceptions are not caught and reach the caller.
        try {
            setTitle(settingsApi, toolBar, args)
            setToolbarBackground(activity, toolBar, args)
            setStatusBarColor(activity, pageState, args)
            setToolbarElevation(activity, toolBar, args)
            args.leftButtonStyle?.run {
                toolBar.setCustomAction(ToolbarActionStyles.actionFor(this))
            }
            setupRightButtonIcon(activity, toolBar, navigationApi, args)
            setBarColor(activity, toolBar, args)
        } catch (exception: SetUpBarActionException) {
            return JsResult.error(exception.message)
        }

        return JsResult.success()
    }

    /**
     * Applies barContentColor. An empty string is a no-op; a string that isValidHexValue rejects must name a
     * color resource, or the action fails.
     */
    fun setBarColor(context: Context, toolBar: ToolBarApi, args: BarArgs) {
        args.barContentColor?.run {
            when {
                isEmpty() -> { /* No color has been set */ }
                isValidHexValue() -> toolBar.setToolbarColorHex(this)
                else -> {
                    // getIdentifier returns 0 when no resource of that name and type exists in the
                    // app package.
                    val colorInt = context.resources.getIdentifier(this, ANDES_COLOR_KEY, context.packageName)

                    if (colorInt == 0) {
                        throw SetUpBarActionException("Bar color has an invalid hex or resource value.")
                    } else {
                        toolBar.setToolbarColor(colorInt)
                    }
                }
            }
        }
    }

    fun setToolbarBackground(context: Context, toolBar: ToolBarApi, args: BarArgs) {
        args.barColor?.run {
            when {
                isEmpty() -> {}
                // Strings accepted by isValidHexValue go straight to setBackground; anything else is looked up
                // as a color resource name.
                isValidHexValue() -> toolBar.toolbar.setBackground(this)
                else -> {
                    val colorInt = context.resources.getIdentifier(this, ANDES_COLOR_KEY, context.packageName)

                    // A resource id of 0 means the lookup failed, so it falls through to the
                    // throw.
                    colorInt.takeIf { it != 0 }?.let {
                        toolBar.toolbar.setBackground(it)
                    } ?: throw SetUpBarActionException("Bar color has an invalid hex or resource value.")
                }
            }
        }
    }

    fun setToolbarElevation(context: Context, toolBar: ToolBarApi, args: BarArgs) {
        // Only "none" removes the shadow; "default" and any unknown value both use the dimension
        // resource.
        args.barElevation?.let {
            val customElevation = context.resources.getDimension(R.dimen.webkit_page_native_actions_toolbar_elevation)
            when (it) {
                ELEVATION_NONE -> toolBar.setElevation(0f)
                ELEVATION_DEFAULT -> toolBar.setElevation(customElevation)
                else -> toolBar.setElevation(customElevation)
            }
        }
    }

    suspend fun setupRightButtonIcon(
        context: Context,
        toolbar: ToolBarApi,
        nativeBridge: WebKitBridge,
        args: BarArgs
    ) {
        val rightButtonIcon = args.rightButtonIcon
        // A null or empty icon skips this step; a non-empty one must be set successfully or the
        // action fails.
        if (!rightButtonIcon.isNullOrEmpty() && !toolbar.settingMenuIconIsSuccessful(
                rightButtonIcon,
                context,
                nativeBridge
            )
        ) {
            throw SetUpBarActionException("Right button icon must be a valid string.")
        }
    }

    fun setStatusBarColor(activity: FragmentActivity, pageState: StatusBarController, args: BarArgs) {
        args.statusBarColor?.let { color ->
            if (color.isEmpty()) {
                // Returns from setStatusBarColor itself, since let is inline, so an empty color
                // changes nothing.
                return
            }

            when (color.isValidHexValue()) {
                true -> pageState.setStatusBarColorHex(color, activity)
                false -> {
                    val colorInt = activity.resources.getIdentifier(color, ANDES_COLOR_KEY, activity.packageName)

                    if (colorInt == 0) {
                        throw SetUpBarActionException("Bar color has an invalid hex or resource value.")
                    } else {
                        pageState.setStatusBarColorRes(colorInt, activity)
                    }
                }
            }
        }
    }

    /**
     * Sets the title of the toolbar with the given string. If no title is given and the
     * web title is requested, the title of the web page is used instead.
     */
    fun setTitle(settingsApi: WebViewSettingsApi, toolBar: ToolBarApi, args: BarArgs) {
        // With neither field present the current title is kept.
        if (args.title == null && args.useWebTitle == null) {
            return
        }

        // The page's title is used only when requested and no non-empty title was given. A missing
        // WebView or title yields an empty title.
        if (args.useWebTitle == true && args.title.isNullOrEmpty()) {
            val title = settingsApi.webView?.title ?: ""
            return toolBar.setTitle(title)
        }

        // May pass null, when useWebTitle is false and no title was given, or an empty title.
        toolBar.setTitle(args.title)
    }

    companion object {
        private const val ELEVATION_NONE = "none"
        private const val ELEVATION_DEFAULT = "default"
        /**
         * Resource type used with getIdentifier for every color name lookup.
         */
        private const val ANDES_COLOR_KEY = "color"
    }
}

/**
 * Private, so usable only within this file.
 */
private class SetUpBarActionException(message: String): Exception(message)
