/*
 * A property delegate that turns the clickable links of a text into accessibility actions keyed by
 * action ID. Each read calls the provider for resources and text, and rebuilds the map only when
 * that text differs from the one last seen; otherwise the cached map is returned. Each action is
 * labeled with the andes_textview_available_link string filled with the link text and is paired
 * with the span's click lambda.
 */
package com.quanerex.android.andesui.utils.accessibility

import android.content.res.Resources
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction

import com.tortadex.driver.R
import com.quanerex.android.andesui.utils.getClickableLinksList

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class AndesLazyValue(
    private val provider: () -> Pair<Resources, CharSequence>
) : ReadOnlyProperty<Any?, Map<Int, Pair<AccessibilityAction, (View) -> Unit>>> {
    /**
     * The cached map and the text it was built from are always replaced together in
     * resolveActions.
     */
    private var actionsCache = emptyMap<Int, Pair<AccessibilityAction, (View) -> Unit>>()
    private var lastText: CharSequence = ""

    fun resolveActions(property: KProperty<*>): Map<Int, Pair<AccessibilityAction, (View) -> Unit>> {
        val (res, spannedText) = provider()

        // != calls equals on the text objects; when they are equal, the earlier map is returned
        // without reading spans again.
        if (spannedText != lastText) {
            lastText = spannedText

            actionsCache = mutableMapOf<Int, Pair<AccessibilityAction, (View) -> Unit>>().apply {
                spannedText.getClickableLinksList()
                    .forEachIndexed { index, pair ->
                        if (pair.first.isNotEmpty()) {
                            // The index counts every link, including skipped empty ones, so each
                            // still uses an ID slot; more links than AccessibilityActionIds.clickActionIds
                            // throws.
                            val actionId = AccessibilityActionIds.clickActionIds.getOrNull(index)
                                ?: throw IndexOutOfBoundsException("Accessibility action index $index can not be added. Max index of actions is ${AccessibilityActionIds.clickActionIds.lastIndex}")

                            // Links with empty text get no entry, so the map can hold fewer
                            // actions than the text has spans.
                            put(
                                    actionId,
                                    Pair(
                                        (AccessibilityAction(
                                            actionId,
                                            res.getString(R.string.andes_textview_available_link, pair.first)
                                        )),
                                        pair.second
                                    )
                                )
                        }
                    }
            }
        }
        return actionsCache
    }

    /**
     * Every read of the delegated property goes through resolveActions, so the provider runs on
     * each access even when the cache is reused.
     */
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): Map<Int, Pair<AccessibilityAction, (View) -> Unit>> = resolveActions(property)
}
