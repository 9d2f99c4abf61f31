/*
 * Groups static helpers, exposed to Java through @JvmStatic and @JvmField, for flox-based address
 * screens. Brick values are read by looking a brick up in the Flox, then either collecting its
 * form children recursively or finding its view by a tag built from the brick id, searched under
 * the registered view's fragment container. The fragment, overlay and back-stack helpers get their
 * FragmentManager through AddressesFloxViewContract.beginFragmentTransaction, so they act on
 * whatever manager that contract returns. Other helpers compute AndesTooltip positions, build
 * snackbar configurations, style a toolbar, report connectivity and reset or fade views. Key
 * dispatch before API 28 looks up a hidden ActionBar method and Dialog field by reflection and
 * caches them in mutable companion fields shared by every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.firebase.ml.modeldownloader.internal

import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Parcel
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.KeyEventDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fragmentFromBackStack
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.FetchState
import com.google.gson.reflect.TypeToken
import com.tortadex.android.echo_modules.EchoModuleInitializer
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.core.exceptions.IllegalComponentTypeClassException
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.BrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AutoCompleteInputContract
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FormData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.framework.flox.events.data.AdministrativeLevelData
import com.quanerex.android.addresses.core.model.AdministrativeLevelModel
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.widgets.AddressesFormField
import com.quanerex.android.addresses.core.presentation.widgets.AddressesSelectorMap
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextInputFloxWrapper
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.snackbar.factory.SnackbarAttributes
import com.quanerex.android.andesui.snackbar.factory.SnackbarConfiguration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.andesui.snackbar.type.SnackbarTypeInterface
import com.quanerex.android.andesui.tooltip.AndesTooltip
import com.quanerex.android.andesui.tooltip.location.ArrowPositionId
import com.quanerex.android.andesui.tooltip.location.BottomFreeLocation
import com.quanerex.android.andesui.tooltip.location.BottomLeftLocation
import com.quanerex.android.andesui.tooltip.location.BottomMiddleLocation
import com.quanerex.android.andesui.tooltip.location.BottomRightLocation
import com.quanerex.android.andesui.tooltip.location.LeftBottomLocation
import com.quanerex.android.andesui.tooltip.location.LeftMiddleLocation
import com.quanerex.android.andesui.tooltip.location.LeftTopLocation
import com.quanerex.android.andesui.tooltip.location.RightBottomLocation
import com.quanerex.android.andesui.tooltip.location.RightMiddleLocation
import com.quanerex.android.andesui.tooltip.location.RightTopLocation
import com.quanerex.android.andesui.tooltip.location.TooltipLocationHost
import com.quanerex.android.andesui.tooltip.location.TopFreeLocation
import com.quanerex.android.andesui.tooltip.location.TopLeftLocation
import com.quanerex.android.andesui.tooltip.location.TopMiddleLocation
import com.quanerex.android.andesui.tooltip.location.TopRightLocation
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.navigation.NavigationComponent
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import okhttp3.Headers
import kotlin.jvm.internal.getFragmentAt
import com.tortadex.android.echo_modules.EchoModulesStorageHolder

/**
 * Abstract, so instances come from subclasses that implement the fetch hooks at the end; the
 * companion helpers need no instance.
 */
abstract class AddressesFloxUtils {

    /**
     * Holds state shared by all callers: once a Resolved flag is true, dispatch never retries that
     * lookup, even when it found nothing and left the cached member null.
     */
    companion object {
        /**
         * Set to true after the first menu-key lookup in dispatch, whether or not onMenuKeyEvent
         * was found.
         */
        @JvmField
        var menuKeyEventMethodResolved: Boolean = false

        /**
         * ActionBar.onMenuKeyEvent as found by that lookup; null when the action bar class has no
         * such public method.
         */
        @JvmField
        var menuKeyEventMethod: Method? = null

        /**
         * Set to true after the first attempt to read the Dialog field, whether it succeeded or
         * failed.
         */
        @JvmField
        var onKeyListenerFieldResolved: Boolean = false

        /**
         * Dialog's mOnKeyListener field, already made accessible; null when the field does not
         * exist.
         */
        @JvmField
        var onKeyListenerField: Field? = null

        /**
         * A single static slot, so one NavigationComponent is shared process-wide by whatever code
         * sets it.
         */
        @JvmField
        var navigationHandler: NavigationComponent? = null

        /**
         * Attribute id arrays shaped like styleable arrays for obtainStyledAttributes; the index
         * of each value in the returned TypedArray follows the order listed here.
         */
        @JvmField
        val ZXING_CAMERA_PREVIEW_ATTRS = intArrayOf(
            R.attr.zxing_framing_rect_height,
            R.attr.zxing_framing_rect_width,
            R.attr.zxing_preview_scaling_strategy,
            R.attr.zxing_use_texture_view
        )

        @JvmField
        val ZXING_FINDER_ATTRS = intArrayOf(
            R.attr.zxing_possible_result_points,
            R.attr.zxing_result_view,
            R.attr.zxing_viewfinder_laser,
            R.attr.zxing_viewfinder_mask
        )

        @JvmField
        val ZXING_SCANNER_ATTRS = intArrayOf(R.attr.zxing_scanner_layout)

        @JvmField
        val LOGIN_PROGRESS_ATTRS = intArrayOf(
            R.attr.meliProgressBarFinishAnimTime,
            R.attr.meliProgressBarMaxProgressTime,
            R.attr.meliProgressBarText,
            R.attr.meliProgressBarTextDelay,
            R.attr.meliProgressBarTextFadeInDuration
        )

        /**
         * A unique marker object; code that compares against it relies on identity, so it must
         * stay this single instance.
         */
        @JvmField
        val RESUME_TOKEN: Any = kotlinx.coroutines.internal.Symbol("RESUME_TOKEN")

        /**
         * Parses the HTTP Date header into epoch milliseconds; a missing or unparsable header
         * yields 0, which callers cannot tell apart from the epoch itself.
         */
        @JvmStatic
        fun getDateMillis(headers: Headers): Long {
            return headers.getDate("Date")?.time ?: 0L
        }

        @JvmStatic
        fun getBrickValue(flox: Flox, brickId: String?): Any? {
            val brick: FloxBrick<Any>? = flox.getBrick(brickId)
            val data: Any? = brick?.data
            // The brick null check lets the smart cast pass a non-null brick into
            // collectBrickData; data being FormData already implies that the brick exists.
            if (data is FormData && brick != null) {
                return collectBrickData(brick, flox)
            }
            if (data is HiddenBrickData) {
                return data.value
            }
            // An empty text input reports an empty string rather than null, so a blank field that
            // exists can be told apart from a missing view.
            return when (val brickView: View? = findBrickView(flox, brickId)) {
                is AndesTextInputFloxWrapper<*, *> -> brickView.value ?: ""
                is AddressesSelectorMap -> brickView.currentCoordinates
                is AddressesFormField -> brickView.value
                else -> null
            }
        }

        /**
         * Views are tagged addresses_recognizable_tag_ followed by the brick id; brick id street
         * gives the tag addresses_recognizable_tag_street, and a null id formats as the text null.
         * Returns null when no view is registered for the flox id, when the container is null, or
         * when no descendant carries the tag.
         */
        @JvmStatic
        fun findBrickView(flox: Flox, brickId: String?): View? {
            // The addresses view the flox was registered with.
            val activity: AddressesFloxViewContract? = FloxContextRegistry.get(flox.id)?.view
            var view: View? = null
            if (activity != null) {
                val addressesFragmentContainer: View? = activity.addressesFragmentContainer
                if (addressesFragmentContainer != null) {
                    // findViewWithTag compares tags with equals and searches the container and its
                    // descendants, returning the first match.
                    view = addressesFragmentContainer.findViewWithTag(
                        String.format("addresses_recognizable_tag_%s", brickId)
                    )
                }
            }
            return view
        }

        /**
         * The argument is used as a brick id for the lookup; only bricks whose data implements
         * ConstraintsHolder report a name.
         */
        @JvmStatic
        fun getBrickName(flox: Flox, brickName: String): String? {
            val brick: FloxBrick<Any>? = flox.getBrick(brickName)
            val brickData: Any? = brick?.data
            return if (brickData is ConstraintsHolder) brickData.name else null
        }

        @JvmStatic
        fun collectBrickData(brick: FloxBrick<*>, flox: Flox): List<Any?> {
            val result = ArrayList<Any?>()
            for (subBrick in brick.bricks) {
                val subBrickData: Any? = subBrick.data
                // The order of the branches matters: AutoCompleteInputContract is tested before
                // ConstraintsHolder, so data implementing both is read from the text input wrapper
                // rather than through getBrickValue.
                val entries: List<*> = when (subBrickData) {
                    is AutoCompleteInputContract -> {
                        // The cast targets a nullable type: a missing view gives null and takes
                        // the empty-list branch, while a view of another class throws
                        // ClassCastException.
                        val backingEditText: AndesTextInputFloxWrapper<*, *>? =
                            findBrickView(flox, subBrick.id) as AndesTextInputFloxWrapper<*, *>?
                        if (backingEditText != null) {
                            // Emits up to three pairs: the field's own name with its text, then
                            // any left and right companion bricks under their ConstraintsHolder
                            // names with the wrapper's side values. A side is skipped when its
                            // component id is null or that brick has no name; a field named zip
                            // with only a left component named country yields [(zip, text),
                            // (country, leftValue)].
                            val mainPair: Pair<String, Any?>? =
                                subBrickData.name?.let { name ->
                                    Pair(name, backingEditText.value ?: "")
                                }
                            val leftPair: Pair<String, Any?>? =
                                subBrickData.leftComponent?.let { leftComponent ->
                                    getBrickName(flox, leftComponent)
                                        ?.let { leftName ->
                                            Pair(leftName, backingEditText.getLeftBrickValue())
                                        }
                                }
                            val rightPair: Pair<String, Any?>? =
                                subBrickData.rightComponent?.let { rightComponent ->
                                    getBrickName(flox, rightComponent)
                                        ?.let { rightName ->
                                            Pair(rightName, backingEditText.getRightBrickValue())
                                        }
                                }
                            listOfNotNull(mainPair, leftPair, rightPair)
                        } else {
                            emptyList<Any?>()
                        }
                    }

                    is ConstraintsHolder -> {
                        // The value goes back through getBrickValue, so a nested form child here
                        // gets a list of pairs as its value.
                        val pair: Pair<String, Any?>? = subBrickData.name?.let { name ->
                            Pair(name, getBrickValue(flox, subBrick.id))
                        }
                        listOfNotNull(pair)
                    }

                    is HiddenBrickData -> {
                        // Hidden data is read straight from the brick data, with no view lookup.
                        val pair: Pair<String, Any?>? = subBrickData.name?.let { name ->
                            Pair(name, subBrickData.value)
                        }
                        listOfNotNull(pair)
                    }

                    else -> emptyList<Any?>()
                }
                // A child's own pairs come before the pairs of its descendants; recursion ends at
                // bricks with no children.
                result.addAll(entries + collectBrickData(subBrick, flox))
            }
            return result
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val currentFocus: View? = activity.currentFocus
            if (currentFocus != null) {
                // A result that is not an InputMethodManager, including null, skips the call
                // without error.
                val inputMethodManager: Any? = activity.getSystemService("input_method")
                if (inputMethodManager is InputMethodManager) {
                    // Nothing happens when no view
                    // has focus.
                    inputMethodManager.hideSoftInputFromWindow(
                        currentFocus.applicationWindowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }

        @JvmStatic
        fun getFragmentManagerFor(activity: AddressesFloxViewContract, owner: Any?): FragmentManager? {
            return when (owner) {
                is AppCompatActivity -> {
                    owner.supportFragmentManager
                }

                is Fragment -> {
                    if (owner.isAdded) {
                        owner.parentFragmentManager
                    } else {
                        null
                    }
                }

                is View -> {
                    activity.beginFragmentTransaction(owner.context)
                }

                else -> null
            }
        }

        @JvmStatic
        fun clearOverlays(activity: AddressesFloxViewContract) {
            val fragmentManager: FragmentManager? = getAddressesFragmentManager(activity)
            fragmentManager?.fragments?.takeIf { fragments -> fragments.any { it is FloxFragment } }?.apply {
                forEach { fragment -> (fragment as? FloxFragment)?.overlay?.removeAllViews() }
            }
                ?: activity.hideOverlay()
        }

        @JvmStatic
        fun notifyFloxActivity(flox: Flox) {
            val activity: AppCompatActivity? = flox.activity
            if (activity != null) {
                (activity as? AddressesFloxViewContract)?.onFloxEvent()
            }
        }

        @JvmStatic
        fun isHexColor(color: String): Boolean {
            return Pattern.compile("^([a-fA-F0-9]{6}|[a-fA-F0-9]{3})\$").matcher(color).matches()
        }

        @JvmStatic
        fun runOnUiThreadIfAdded(fragment: Fragment?, function: () -> Unit) {
            if (fragment == null) {
                return
            }
            if (!fragment.isAdded) {
                return
            }
            fragment.activity?.runOnUiThread(Runnable(function))
        }

        // The default arguments are ignored: the manager always comes from the activity itself.
        @JvmStatic
        fun getAddressesFragmentManager(
            activity: AddressesFloxViewContract,
            fragment: Any? = null,
            index: Int = 1,
            extra: Any? = null
        ): FragmentManager? {
            return activity.beginFragmentTransaction(activity)
        }

        @JvmStatic
        fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, title: String?) {
            var titleView: TextView? = toolbar.findViewById(R.id.registration_toolbar_title)
            if (titleView == null) {
                titleView = com.facebook.imagepipeline.systrace.a.x(
                    toolbar,
                    ContextCompat.getColor(activity, R.color.ui_components_action_bar_text_color)
                )
                titleView.setVisibility(View.VISIBLE)
                toolbar.addView(titleView)
                val window = activity.getWindow()
                // Receives hue, saturation and value as floats; only the value is changed below.
                val hsv = FloatArray(3)
                val res = ContextCompat.getColor(
                    activity,
                    R.color.ui_components_android_color_primary
                )
                // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
                // FLAG_TRANSLUCENT_STATUS cleared.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                Color.RGBToHSV(Color.red(res), Color.green(res), Color.blue(res), hsv)
                // Status bar uses a slightly darker shade of the primary color
                hsv[2] = max(hsv[2] * 0.96f, 0f)
                window.statusBarColor = Color.HSVToColor(hsv)
            }
            if (TextUtils.isEmpty(title)) {
                toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.ui_components_white_color
                    )
                )
            } else {
                toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.ui_components_android_color_primary
                    )
                )
            }
            // SPANNABLE keeps the text as a Spannable so spans can be applied to it later; a null
            // title clears the text.
            titleView.setText(title, TextView.BufferType.SPANNABLE)
        }

        @JvmStatic
        fun showAddressesOverlay(activity: AddressesFloxViewContract, overlay: View) {
            val fragment = activity.currentAddressesFragment
            if (fragment != null) {
                fragment.showOverlay(overlay)
            } else {
                activity.showAddressesOverlayFallback(overlay)
            }
        }

        @JvmStatic
        fun replaceAddressesFragment(
            activity: AddressesFloxViewContract,
            fragment: Fragment,
            tag: String?,
            addToBackStack: Boolean
        ) {
            val fragmentManager: FragmentManager? = activity.beginFragmentTransaction(activity)
            if (fragmentManager != null) {
                val transaction = fragmentManager.beginTransaction()
                activity.setAddressesFragmentAnimation(transaction)
                transaction.replace(
                    activity.addressesFragmentContainer.id,
                    fragment,
                    tag
                )
                if (addToBackStack) {
                    transaction.addToBackStack(tag)
                }
                transaction.commit()
            }
        }

        @JvmStatic
        fun popAddressesBackStack(
            activity: AddressesFloxViewContract,
            tag: String,
            flags: Int
        ) {
            val fragmentManager: FragmentManager? = getAddressesFragmentManager(activity)
            fragmentManager?.popBackStack(tag, flags)
        }

        @JvmStatic
        fun getCurrentFloxFragment(activity: AddressesFloxViewContract): FloxFragment? {
            val fragmentManager: FragmentManager? = getAddressesFragmentManager(activity)
            return fragmentManager?.fragmentFromBackStack(-1) as? FloxFragment
        }

        @JvmStatic
        fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
            // A null context is a caller error and throws, as does a missing permission, while a
            // missing service or another failed lookup yields null.
            if (context == null) {
                throw IllegalArgumentException("context cannot be null")
            }
            // A missing service returns null through the elvis; a service of another type would
            // throw ClassCastException from the cast.
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                ?: return null
            return try {
                connectivityManager.activeNetworkInfo
            } catch (e: SecurityException) {
                throw e
            } catch (e: Exception) {
                String.format("Error getting network info: %s", e.message)
                null
            }
        }

        @JvmStatic
        fun getStoredScope(moduleInitializer: EchoModuleInitializer): String? {
            val moduleName = moduleInitializer.name
            val storage =
                EchoModulesStorageHolder.storage ?: throw IllegalStateException("Echo-Modules library was not initialized. Remember to call initialize method before using it.")
            val key = "scope_key-" + moduleName
            // An anonymous TypeToken subclass captures the generic type at runtime, which here is
            // String itself.
            val responseType = object : TypeToken<String>() {}.type
            return storage.readValue(key, String::class.java, responseType) as String?
        }

        @JvmStatic
        fun getConnectionTypeName(context: Context): String {
            var connectionType = "NONE"
            try {
                val networkInfo = getActiveNetworkInfo(context)
                if (networkInfo != null) {
                    if (networkInfo.subtypeName != null && !networkInfo.subtypeName.isEmpty()) {
                        connectionType = networkInfo.subtypeName
                    } else {
                        connectionType = networkInfo.typeName
                    }
                }
            } catch (e: SecurityException) {
                connectionType = "NO_PERMISSION"
            } catch (e: Exception) {
                String.format("Error getting connectivity type name: %s", e.message)
            }
            return connectionType
        }

        @JvmStatic
        fun getComponentAnnotationFromKClass(kClass: KClass<*>): BrickRegistration {
            return getComponentAnnotation(kClass.java)
        }

        @JvmStatic
        fun getComponentAnnotation(cls: Class<*>): BrickRegistration {
            var brickRegistration: BrickRegistration? =
                cls.getAnnotation(BrickRegistration::class.java)
            // An annotation without keys counts as missing
            if (brickRegistration == null || brickRegistration.keys.isEmpty()) {
                brickRegistration = null
            }
            return brickRegistration ?: throw IllegalComponentTypeClassException(cls)
        }

        @JvmStatic
        fun getTooltipTopY(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            return andesTooltip.getTargetView().y - andesTooltip.getTooltipHeight()
        }

        @JvmStatic
        fun getTooltipBottomY(tooltip: TooltipLocationHost): Float {
            val view = (tooltip as AndesTooltip).getTargetView()
            return view.y + view.height
        }

        @JvmStatic
        fun getTooltipCenterY(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            val view = andesTooltip.getTargetView()
            val y = view.y
            val position = view.height / 2.0f + y - andesTooltip.getTooltipWidth() / 2.0f
            return getArrowOffset(tooltip) + position
        }

        @JvmStatic
        fun getTooltipRightX(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            return andesTooltip.getTargetView().x + andesTooltip.getEdgeMargin()
        }

        @JvmStatic
        fun getTooltipLeftX(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            val view = andesTooltip.getTargetView()
            return view.x + view.width - andesTooltip.getEdgeMargin() - andesTooltip.getTooltipWidth()
        }

        @JvmStatic
        fun getTooltipCenterX(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            val view = andesTooltip.getTargetView()
            val x = view.x
            return view.width / 2.0f + x - andesTooltip.getTooltipWidth() / 2.0f
        }

        @JvmStatic
        fun getTopArrowY(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            val position = andesTooltip.getTargetView().y + andesTooltip.getEdgeMargin()
            return getArrowOffset(tooltip) + position
        }

        @JvmStatic
        fun getBottomArrowY(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            val view = andesTooltip.getTargetView()
            val position = view.y + view.height - andesTooltip.getEdgeMargin() - andesTooltip.getTooltipWidth()
            return getArrowOffset(tooltip) + position
        }

        @JvmStatic
        fun getArrowOffset(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            return (andesTooltip.getTooltipWidth() - andesTooltip.getTooltipHeight()) / 2.0f
        }

        @JvmStatic
        fun getRightArrowX(tooltip: TooltipLocationHost): Float {
            val view = (tooltip as AndesTooltip).getTargetView()
            return view.x + view.width - getArrowOffset(tooltip)
        }

        @JvmStatic
        fun getLeftArrowX(tooltip: TooltipLocationHost): Float {
            val andesTooltip = tooltip as AndesTooltip
            return andesTooltip.getTargetView().x - andesTooltip.getTooltipHeight() - getArrowOffset(tooltip)
        }

        @JvmStatic
        fun getTooltipLocation(
            tooltipSideId: ArrowPositionId,
            id: ArrowPositionId?
        ): com.quanerex.android.andesui.tooltip.location.TooltipArrowLocation {
            val position = tooltipSideId to id
            return when {
                position == (ArrowPositionId.BOTTOM to ArrowPositionId.LEFT) -> BottomLeftLocation.INSTANCE
                position == (ArrowPositionId.BOTTOM to ArrowPositionId.MIDDLE) -> BottomMiddleLocation.INSTANCE
                position == (ArrowPositionId.BOTTOM to ArrowPositionId.RIGHT) -> BottomRightLocation.INSTANCE
                position == (ArrowPositionId.BOTTOM to ArrowPositionId.FREE) -> BottomFreeLocation.INSTANCE
                position == (ArrowPositionId.TOP to ArrowPositionId.LEFT) -> TopLeftLocation.INSTANCE
                position == (ArrowPositionId.TOP to ArrowPositionId.MIDDLE) -> TopMiddleLocation.INSTANCE
                position == (ArrowPositionId.TOP to ArrowPositionId.RIGHT) -> TopRightLocation.INSTANCE
                position == (ArrowPositionId.TOP to ArrowPositionId.FREE) -> TopFreeLocation.INSTANCE
                position == (ArrowPositionId.RIGHT to ArrowPositionId.TOP) -> RightTopLocation.INSTANCE
                position == (ArrowPositionId.RIGHT to ArrowPositionId.MIDDLE) -> RightMiddleLocation.INSTANCE
                position == (ArrowPositionId.RIGHT to ArrowPositionId.BOTTOM) -> RightBottomLocation.INSTANCE
                position == (ArrowPositionId.LEFT to ArrowPositionId.TOP) -> LeftTopLocation.INSTANCE
                position == (ArrowPositionId.LEFT to ArrowPositionId.MIDDLE) -> LeftMiddleLocation.INSTANCE
                position == (ArrowPositionId.LEFT to ArrowPositionId.BOTTOM) -> LeftBottomLocation.INSTANCE
                else -> BottomLeftLocation.INSTANCE
            }
        }

        @JvmStatic
        fun getSnackbarIconColor(type: SnackbarTypeInterface): AndesColor {
            return when ((type as AndesSnackbarType).typeIndex) {
                0 -> AndesColor(R.color.andes_gray_070_solid)
                1 -> AndesColor(R.color.andes_gray_070_solid)
                else -> AndesColor(R.color.andes_gray_070_solid)
            }
        }

        @JvmStatic
        fun createSnackbarConfiguration(
            context: Context,
            view: View,
            attributes: SnackbarAttributes
        ): SnackbarConfiguration {
            val message = attributes.errorMessage
            // A present message forces the error type
            if (!(message == null || message.length == 0)) {
                if (attributes.type != AndesSnackbarType.ERROR) {
                    attributes.type = AndesSnackbarType.ERROR
                }
            }
            val background = when ((attributes.type.type as AndesSnackbarType).typeIndex) {
                0 -> AndesColor(R.color.andes_red_500)
                1 -> AndesColor(R.color.andes_gray_900_solid)
                else -> AndesColor(R.color.andes_green_500)
            }
            val iconColor = getSnackbarIconColor(attributes.type.type)
            // The border uses the same lookup as the icon, so both always get one color.
            val borderColor = getSnackbarIconColor(attributes.type.type)
            val radius = context.resources.getDimension(R.dimen.andes_snackbar_radius).toInt()
            val leftMargin =
                context.resources.getDimension(R.dimen.andes_snackbar_left_margin).toInt()
            val rightMargin =
                context.resources.getDimension(R.dimen.andes_snackbar_right_margin).toInt()
            val bottomMargin =
                context.resources.getDimension(R.dimen.andes_snackbar_bottom_margin).toInt()
            return SnackbarConfiguration(
                view,
                background,
                iconColor,
                borderColor,
                radius,
                leftMargin,
                rightMargin,
                bottomMargin
            )
        }

        @JvmStatic
        fun getResultName(activity: AbstractActivity, resultCode: Int): String {
            // RESULT_CANCELED and RESULT_FIRST_USER both report "cancel", and any other code
            // reports "error".
            return when (resultCode) {
                // RESULT_OK is -1, RESULT_CANCELED 0 and RESULT_FIRST_USER 1, so a code such as 2
                // reports error.
                Activity.RESULT_OK -> "success"
                Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER -> "cancel"
                else -> "error"
            }
        }

        @JvmStatic
        fun createAndesColor(colorResId: Int): AndesColor = AndesColor(colorResId)

        @JvmStatic
        fun String.toTrackableException(): TrackableException = TrackableException(this)

        @JvmStatic
        fun invokeIfNotNull(value: Any?, function: (Any) -> Unit) {
            if (value != null) {
                function.invoke(value)
            }
        }

        @JvmStatic
        fun Parcel.readIntAsBoolean(): Boolean = readInt() != 0

        @JvmStatic
        fun AdministrativeLevelModel.toAdministrativeLevelData(): AdministrativeLevelData =
            AdministrativeLevelData(id, name)

        @JvmStatic
        fun reset(view: View) {
            view.alpha = 1.0f
            view.scaleY = 1.0f
            view.scaleX = 1.0f
            view.translationY = 0.0f
            view.translationX = 0.0f
            view.rotation = 0.0f
            view.rotationY = 0.0f
            view.rotationX = 0.0f
            view.pivotY = (view.measuredHeight / 2).toFloat()
            view.pivotX = (view.measuredWidth / 2).toFloat()
            view.animate().setInterpolator(null).setStartDelay(0L)
        }

        @JvmStatic
        fun roundToStep(value: Int, step: Int, base: Int): Int {
            val factor = step.toFloat()
            var result = (Math.round((value - base) / factor) * factor).toInt() + base
            if (result < min(value, step)) {
                result = min(value, step)
            }
            return result
        }

        @JvmStatic
        fun fadeIn(view: View) {
            val opacityAnimator: Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).apply {
                duration = 250L
            }
            view.visibility = View.VISIBLE
            opacityAnimator.start()
        }

        @JvmStatic
        fun AdministrativeLevelData.toAdministrativeLevelModel(): AdministrativeLevelModel =
            AdministrativeLevelModel(id, name)

        @JvmStatic
        fun rethrowFatal(throwable: Throwable) {
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }

        // Pre-API 28 handling of unhandled key events for views that captured the key down
        @JvmStatic
        fun withUnhandledKeyEvent(view: View, keyEvent: KeyEvent): Boolean {
            // On API 28 and later this returns false, leaving unhandled key events to the
            // platform's own routing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // ViewCompat's own pre-dispatch (package-private in androidx.core): the view's
                // unhandled-key manager keeps a weak reference to the last event it saw, so the same
                // KeyEvent arriving twice is routed only once; on key up the captured view of that key
                // code is released; a captured view still attached gets the event from its unhandled
                // key listeners, and true is returned whenever a capture existed for the key.
                val beforeCallback = ViewCompat::class.java.getDeclaredMethod(
                    "dispatchUnhandledKeyEventBeforeCallback",
                    View::class.java,
                    KeyEvent::class.java
                )
                // The method is not public, so reflection must make it accessible; it is static,
                // hence the null receiver. Reflection errors such as NoSuchMethodException
                // propagate to the caller.
                beforeCallback.isAccessible = true
                return beforeCallback.invoke(null, view, keyEvent) as Boolean
            }
            return false
        }

        @JvmStatic
        fun dispatch(target: KeyEventDispatcher.Component?, view: View?, callback: Window.Callback?, keyEvent: KeyEvent): Boolean {
            var handled = false
            if (target == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return target.superDispatchKeyEvent(keyEvent)
            }
            if (callback is Activity) {
                // onUserInteraction is called for every key event, as Activity.dispatchKeyEvent
                // does.
                callback.onUserInteraction()
                val window = callback.getWindow()
                // The menu key is offered to the action bar before the window.
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar = callback.getActionBar()
                    if (keyEvent.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        // Look up ActionBar.onMenuKeyEvent reflectively only once
                        if (!menuKeyEventMethodResolved) {
                            try {
                                menuKeyEventMethod = actionBar.javaClass.getMethod(
                                    "onMenuKeyEvent",
                                    KeyEvent::class.java
                                )
                            } catch (_: NoSuchMethodException) {
                            }
                            menuKeyEventMethodResolved = true
                        }
                        // A missing method or a failed invocation leaves handled false, so the
                        // event goes on to the window.
                        val method = menuKeyEventMethod
                        if (method != null) {
                            try {
                                handled = method.invoke(actionBar, keyEvent) as Boolean
                            } catch (_: IllegalAccessException) {
                            } catch (_: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                // When the window's view hierarchy consumes the event, true is returned and the
                // fallbacks are skipped.
                if (!window.superDispatchKeyEvent(keyEvent)) {
                    val decorView = window.decorView
                    if (!withUnhandledKeyEvent(decorView, keyEvent)) {
                        // KeyEvent.dispatch calls the activity's onKeyDown, onKeyUp or related
                        // callbacks and tracks long presses in the decor view's dispatcher state.
                        return keyEvent.dispatch(callback, decorView?.keyDispatcherState, callback)
                    }
                }
                return true
            }
            // A dialog's own OnKeyListener is asked first; a listener that returns true ends
            // dispatch.
            if (callback is Dialog) {
                // Look up Dialog.mOnKeyListener reflectively only once
                if (!onKeyListenerFieldResolved) {
                    try {
                        val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        onKeyListenerField = field
                        field.isAccessible = true
                    } catch (_: NoSuchFieldException) {
                    }
                    onKeyListenerFieldResolved = true
                }
                val field = onKeyListenerField
                // Without the field, or when reading it fails, the listener counts as absent and
                // the window is tried.
                val onKeyListener: DialogInterface.OnKeyListener? = if (field != null) {
                    try {
                        field.get(callback) as DialogInterface.OnKeyListener?
                    } catch (_: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                if (onKeyListener == null || !onKeyListener.onKey(callback, keyEvent.keyCode, keyEvent)) {
                    val window = callback.window
                    if (!window.superDispatchKeyEvent(keyEvent)) {
                        val decorView = window.decorView
                        if (!withUnhandledKeyEvent(decorView, keyEvent)) {
                            return keyEvent.dispatch(callback, decorView?.keyDispatcherState, callback)
                        }
                    }
                }
                // Every path that reaches here reports the event as handled, including when only
                // the listener took it.
                return true
            }
            // For any other callback, a view that holds a capture gets the event first;
            // superDispatchKeyEvent runs only when there is no capture or no view is given.
            return view != null && withUnhandledKeyEvent(view, keyEvent) || target.superDispatchKeyEvent(keyEvent)
        }
    }

    /**
     * Returns null when there is no content view; otherwise it builds, but does not show, an
     * AlertDialog with the given theme.
     */
    fun createDialog(activity: Activity, themeId: Int, view: View?): AlertDialog? {
        return if (view != null) {
            val builder = AlertDialog.Builder(activity, themeId)
            builder.setView(view)
            builder.create()
        } else {
            null
        }
    }

    /**
     * The message comes first: value 5 and message Limit give "Limit value: 5".
     */
    fun format(value: Any, message: String): String {
        return "$message value: $value"
    }

    /**
     * These hooks pass a FetchState between them: createProducer returns one, and onFetchFinished,
     * setProducerConsumer and getProducerMetrics take it, so per-fetch data travels on that
     * object.
     */
    abstract fun onFetchFinished(fetchState: FetchState)

    /**
     * Returns an AddressesFloxUtils, which lets calls be chained.
     */
    abstract fun withAction(name: String, action: Function1<*, *>): AddressesFloxUtils

    abstract fun getState(): Any?

    abstract fun onActivityAttached(activity: Activity)

    abstract fun createProducer(
        consumer: com.facebook.imagepipeline.producers.Consumer<com.facebook.imagepipeline.image.EncodedImage>,
        context: com.facebook.imagepipeline.producers.ProducerContext
    ): FetchState

    abstract fun release()

    abstract fun setProducerConsumer(fetchState: FetchState, callback: NetworkFetcher.Callback)

    abstract fun getProducerMetrics(fetchState: FetchState, byteSize: Int): Map<*, *>
}
