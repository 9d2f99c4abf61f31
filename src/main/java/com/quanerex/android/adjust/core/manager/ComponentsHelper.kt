/*
 * Implements many unrelated interfaces from preferences, UI widgets, monitoring, Firebase and
 * Reactive Streams with small methods that keep no instance state, so every instance behaves the
 * same. The companion holds shared instances of the class under different names. Some methods
 * return fixed answers, such as constant colors, false flags or unbounded demand. Others do real
 * work: a check-digit validator, index and range guards, building a permission dialog, wrapping an
 * activity in a site-based locale, building a Firebase transport factory, and collecting annotated
 * component types into a map keyed by UI type.
 */
package com.quanerex.android.adjust.core.manager

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.google.firebase.datatransport.TransportRegistrar
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer2
import com.tortadex.android.components.ui.ComponentType2
import com.tortadex.driver.R
import com.tortadex.scan.ui.PermissionDialog
import com.quanerex.android.andesui.bottomsheet.title.AndesBottomSheetTitleInterface
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.checkbox.type.AndesCheckboxTypeInterface
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.moneyamount.AndesMoneyAmount
import com.quanerex.android.andesui.moneyamount.currency.AndesMoneyAmountCurrency
import com.quanerex.android.andesui.moneyamount.decimalstyle.AndesMoneyAmountDecimalStyleInterface
import com.quanerex.android.andesui.switchandes.type.SwitchTypeMarker
import com.quanerex.android.andesui.textview.color.AndesTextViewColorInterface
import com.quanerex.android.andesui.textview.color.AndesTextViewColors
import com.quanerex.android.app_monitoring.setup.features.sampling.SamplingDecider
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.locale.LocaleContextWrapper2
import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.DeeplinksLocalDataSource
import com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.DefaultQueryParamsStorageKeys
import com.quanerex.android.remedy.validators.kyc.local.LocalKycValidator
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription
import java.util.Locale

class ComponentsHelper() :
    Preference.SummaryProvider<EditTextPreference>,
    com.datadog.android.core.internal.user.b,
    com.google.firebase.components.ComponentFactory<Any>,
    AndesBottomSheetTitleInterface,
    AndesCheckboxTypeInterface,
    AndesMoneyAmountDecimalStyleInterface,
    SwitchTypeMarker,
    SamplingDecider,
    DeeplinksLocalDataSource,
    LocalKycValidator,
    Consumer<Subscription> {

    companion object {
        /**
         * Unassigned lateinit properties throw when read, so these must be assigned before any
         * caller uses them.
         */
        lateinit var primaryInstance: ComponentsHelper
        lateinit var secondaryInstance: ComponentsHelper
        lateinit var tertiaryInstance: ComponentsHelper

        /**
         * These are separate instances of the same stateless class, so each one behaves
         * identically.
         */
        @JvmField val NO_OP_CALLBACK = ComponentsHelper()
        @JvmField val NO_OP_FILTER = ComponentsHelper()
        @JvmField val DEFAULT_COLOR_PROVIDER = ComponentsHelper()
        @JvmField val DEFAULT_SUMMARY_PROVIDER = ComponentsHelper()
        @JvmField val DEFAULT_STATE_RESOLVER = ComponentsHelper()
        @JvmField val DEFAULT_TEXT_PROVIDER = ComponentsHelper()

        @JvmStatic
        internal fun showPermissionDialog(
            message: String?,
            buttonText: String?,
            buttonClickListener: (() -> Unit)? = null,
            dismissAction: (() -> Unit)? = null): PermissionDialog {
            // Passes null as the title; only the message, button text and callbacks come from the
            // caller.
            return PermissionDialog.dialogFactory.newPermissionDialog(
                null,
                message,
                buttonText,
                buttonClickListener,
                dismissAction
            )
        }
    }

    internal fun newPermissionDialog(
        title: String?,
        message: String?,
        buttonText: String?,
        buttonClickListener: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null
    ): PermissionDialog {
        return PermissionDialog().apply {
            // The text travels in the arguments bundle under these keys rather than in fields, so
            // the dialog reads it from its arguments.
            arguments = Bundle().also {
                it.putString("DIALOG_TITLE", title)
                it.putString("DIALOG_MESSAGE", message)
                it.putString("DIALOG_BUTTON_TEXT", buttonText)
            }
            isCancelable = false
            // Each listener is assigned only when given, so a null argument leaves the dialog's
            // own value in place.
            buttonClickListener?.let { this@apply.clickListenerButton = it }
            dismissAction?.let { this@apply.dismissAction = it }
        }
    }

    override fun validate(cpf: String): Boolean {
        var vtCpf = cpf
        // Every non-digit is removed first, so "123.456.789-03" is checked as "12345678903", and
        // only a result of exactly 11 digits is tested.
        vtCpf = vtCpf.replace("[^\\d]".toRegex(), "")
        var digit: Int
        return if (vtCpf.length == 11) {
            val charArr = vtCpf.toCharArray()
            val multiplier1 = intArrayOf(5, 4, 3, 2, 7, 6, 5, 4, 3, 2)

            // weighted sum of the first ten digits, checked against the last one
            val result1 = IntArray(10)
            var index = 0
            for (i in 0..9) {
               digit = Character.getNumericValue(charArr[index++])
                result1[i] = digit * multiplier1[i]
            }
            // % binds tighter than -, so this is 11 minus the remainder. For "12345678903" the
            // weighted sum is 195, 195 % 11 = 8 and 11 - 8 = 3, which matches the last digit. A
            // remainder of 1 gives 10, which never equals a single digit, so such input returns
            // false.
            var fValid = 11 - result1.sum() % 11
            fValid = if (fValid == 11) 0 else fValid
            val digit1 = Character.getNumericValue(charArr[10])
            if (fValid != digit1) {
                return false
            }
            true
        } else {
            false
        }
    }

    fun checkElementIndex(index: Int, size: Int) {
        // Valid element indexes run from 0 to size - 1, so an empty list (size 0) rejects every
        // index.
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    }

    fun checkPositionIndex(index: Int, size: Int) {
        // Unlike checkElementIndex, index == size is allowed, since it is the position just past
        // the last element.
        if (index < 0 || index > size) throw IndexOutOfBoundsException("index: $index, size: $size")
    }

    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before order, so (5, 3, size 2) throws IndexOutOfBoundsException, not
        // IllegalArgumentException, while (3, 2, size 4) reaches the order check. fromIndex ==
        // toIndex is accepted as an empty range.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException(
                "fromIndex: " + fromIndex +
                        ", toIndex: " + toIndex +
                        ", size: " + size
            )
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException(
                "fromIndex: $fromIndex > toIndex: $toIndex"
            )
        }
    }

    fun formatAmount(andesMoneyAmount: AndesMoneyAmount): String {
        val currency: AndesMoneyAmountCurrency = andesMoneyAmount.getCurrency()
        // The currencies table is never initialized here, so this always fails.
        throw UninitializedPropertyAccessException("lateinit property currencies has not been initialized")
    }

    fun loadStoredResult(): StorageResult = com.facebook.cache.common.d.H(
        DefaultQueryParamsStorageKeys.internalDeeplinksKey,
        DefaultQueryParamsStorageKeys.storageNamespace
    )

    fun copyBounds(node: Any, bounds: Rect) {
        (node as AccessibilityNodeInfoCompat).getBoundsInScreen(bounds)
    }

    /**
     * Wraps the given activity in a context whose locale follows the current site.
     */
    fun wrapContextWithLocale(activity: Activity): ContextWrapper {
        // When no site id is found, MLA is used; a name that is not a SiteId constant makes
        // valueOf throw IllegalArgumentException.
        val siteId = com.facebook.imagepipeline.nativecode.c.L() ?: SiteId.MLA.name

        // Only MLB gets "pt"; every other site, including the MLA fallback, gets "es".
        val languageCode = if (SiteId.valueOf(siteId) == SiteId.MLB) "pt" else "es"

        return LocaleContextWrapper2.wrap(
            activity, Locale(languageCode)
        )
    }

    fun collectComponentConfigs(extraComponents: List<Class<*>>): Map<Any, ComponentType2> {
        val result = mutableMapOf<Any, ComponentType2>()

        val types: MutableList<Class<*>> = mutableListOf()
        // Built-in types are added before the extra ones, so an extra class with the same uiType
        // replaces the built-in entry when put overwrites it.
        types.addAll(ComponentRenderer2.componentLayoutTypes)
        types.addAll(extraComponents)

        // Classes without ComponentConfiguration are skipped and never appear in the result.
        types.forEach { classType ->
            if (classType.isAnnotationPresent(ComponentConfiguration::class.java)) {
                val annotation = classType.getAnnotation(ComponentConfiguration::class.java)
                if (annotation != null) {
                    val componentType = ComponentType2(classType, annotation.dataType)
                    result.put(annotation.uiType, componentType)
                }
            }
        }

        return result
    }

    override fun accept(subscription: Subscription) {
        // Long.MAX_VALUE is the Reactive Streams signal for unbounded demand, so the upstream may
        // emit without further requests.
        subscription.request(Long.MAX_VALUE)
    }

    override fun backgroundColor(context: Context?, status: AndesCheckboxStatus): AndesColor {
        // Only UNSELECTED gets white; any other status gets the gray background.
        return if (status == AndesCheckboxStatus.UNSELECTED) AndesColor(R.color.andes_white)
        else AndesColor(R.color.andes_gray_100_solid)
    }

    override fun provideSummary(preference: EditTextPreference): CharSequence? {
        // isEmpty treats both null and "" as unset and shows the not_set string in place of the
        // value.
        return if (TextUtils.isEmpty(preference.text)) preference.context.getString(R.string.not_set)
        else preference.text
    }

    override fun a(info: com.datadog.android.v2.api.context.g) {}

    fun isEnabled(): Boolean = false

    override fun borderColor(context: Context?, status: AndesCheckboxStatus): AndesColor {
        // Border and icon colors ignore the status and are the same for every checkbox state.
        return AndesColor(R.color.andes_gray_250_solid)
    }

    override fun d(): com.datadog.android.v2.api.context.g = com.datadog.android.v2.api.context.g()

    override fun iconColor(context: Context?, status: AndesCheckboxStatus): AndesColor {
        return AndesColor(R.color.andes_gray_100_solid)
    }

    override fun create(container: com.google.firebase.components.ComponentContainer): Any {
        // initialize runs before getInstance, using the Context taken from the component
        // container, and the returned factory sends to the legacy CCT destination.
        com.google.android.datatransport.runtime.TransportRuntime.initialize(container.get(Context::class.java))
        return com.google.android.datatransport.runtime.TransportRuntime.getInstance()
            .newFactory(com.google.android.datatransport.cct.CCTDestination.LEGACY_INSTANCE)
    }

    override fun textColor(): AndesTextViewColorInterface = AndesTextViewColors.DEFAULT

    fun j(view: NestedScrollView, scrollX: Int, scrollY: Int) {}

    fun k(value: Double, attributes: io.opentelemetry.api.common.Attributes, context: io.opentelemetry.context.Context) {}

    /**
     * Always false, so nothing is ever reported as sampled.
     */
    override fun isSampled(): Boolean = false
}
