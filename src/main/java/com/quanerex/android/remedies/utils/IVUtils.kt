package com.quanerex.android.remedies.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager
import java.util.Locale
import kotlin.text.Regex

/**
 * An utility class.
 */
object IVUtils {

    /**
     * Matches a capital only when a letter precedes it, so a leading capital or one after a digit
     * gets no underscore.
     */
    private val camelCaseRegex = Regex("(?<=[a-zA-Z])[A-Z]")

    /**
     * Transforms a string in camelCase format to snake case.
     */
    fun camelToSnakeCase(string: String): String {
        // Example: "camelCase" gives "camel_case", and "ABC" gives "a_b_c" because every capital
        // after a letter is split.
        return string.replace(camelCaseRegex) { "_${it.value}" }.lowercase(Locale.getDefault())
    }

    /**
     * @return true if the accessibility service is enabled, false otherwise.
     */
    fun isAccessibilityEnable(context: Context?): Boolean {
        val accessibilityManager = if (context != null) {
            val systemService = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
            systemService as? AccessibilityManager
        } else {
            null
        }
        return accessibilityManager != null && accessibilityManager.isEnabled
    }
}
