/*
 * Adds accessibility behaviour to an AndesTextView: node setup may add actions on older platforms,
 * substitute a separate spoken text, and point a labelFor that targets an AndesTextfield at that
 * field's inner edit text. Action requests try actionsMap first and only then fall back to the
 * default handling.
 */
package com.quanerex.android.andesui.textview.accessibility

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.andesui.utils.accessibility.AndesLazyValue

/**
 * Delegate for AndesTextView to manage everything related to accessibility.
 */
internal class AndesTextViewAccessibilityDelegate(
    private val textView: AndesTextView
) : View.AccessibilityDelegate() {

    private val actionsMap by AndesLazyValue {
        val resources = textView.resources
        val text = textView.text
        return@AndesLazyValue Pair(resources, text)
    }

    override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Before Android O, the first element of each actionsMap entry is added to the node as an
        // action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            actionsMap.values.forEach { actionBundle ->
                info?.addAction(actionBundle.first)
            }
        }

        // For example, text "$5" with accessibilityText "five dollars" replaces the node text,
        // while an empty or identical value keeps the text set by super.
        val accessibilityText = textView.accessibilityText.takeIf {
            it.isNotEmpty() && it != textView.text.toString()
        }

        accessibilityText?.let { text ->
            info?.text = text
        }

        val labelForId = textView.labelFor

        if(labelForId != View.NO_ID) {
            val view = (textView.context as? Activity)?.let { activity ->
                val view = activity.window.decorView.findViewById<View>(android.R.id.content)
                    .findViewById<View>(labelForId)
                view?.takeIf { it != textView }
            }

            // The lookup only runs when the context is an Activity, and labelFor is rewritten on
            // the view itself, so later node builds find the inner edit text id directly.
            if(view is AndesTextfield) {
                val textFieldInernalId = view.internalEditText.id
                textView.labelFor = textFieldInernalId
            }
        }
    }

    override fun performAccessibilityAction(host: View?, action: Int, args: Bundle?): Boolean {

        // A matching entry has its second element invoked on textView and reports true; otherwise
        // super decides.
        return actionsMap[action]?.apply {
            second.invoke(textView)
        } != null || super.performAccessibilityAction(host, action, args)

    }
}
