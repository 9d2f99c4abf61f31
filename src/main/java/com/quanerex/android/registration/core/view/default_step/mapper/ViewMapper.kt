/*
 * Builds one new view for a registration step's component, picking the widget by the component's
 * exact uiType string and filling it from the component's data: the constraints, the keyboard
 * configuration, the selector's own constraints, and the shown text for buttons and text views.
 * All text-field uiTypes share one TextFieldMapper kept by this instance. The verification code
 * field gets a new VerificationCodeFieldMapper on each call.
 */
package com.quanerex.android.registration.core.view.default_step.mapper

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.custom.CompositeSelectorInput
import com.quanerex.android.registration.core.view.custom.CustomCheckbox
import com.quanerex.android.registration.core.view.custom.CustomTextField
import com.quanerex.android.registration.core.view.custom.SelectorButton

/**
 * Builds the view of each step component from its uiType. Components that only carry behaviour
 * (challenge, loading, success) have no view and give null; an unknown uiType gives null too.
 */
class ViewMapper(private val context: Context?) {

    /**
     * One anonymous TextFieldMapper, made once per ViewMapper, serves all seven text-field
     * uiTypes. Its createView passes the component's own data as the base data of the field.
     */
    private val textFieldMapper = object : TextFieldMapper() {
        override fun createView(context: Context, component: Component): View =
            createTextField(context, component, component.data)
    }

    fun createView(component: Component): View? {
        // With no context the method returns null before uiType is read, so even a known uiType
        // gives no view.
        val context = context ?: return null
        val data = component.data
        // uiType matching is exact and case-sensitive, so "titleWithMargin" matches only in that
        // casing. For "selector", the button takes data.selector's constraints when the selector
        // and its constraints are present; otherwise it falls back to data.constraints. The text
        // field beside it always uses data.constraints.
        return when (component.uiType) {
            "phone_input",
            "identification_phone",
            "email_input",
            "number_input",
            "pass_input",
            "text_input",
            "selector_rut" -> textFieldMapper.createView(context, component)
            "verification_code_input" -> VerificationCodeFieldMapper().createView(context, component)
            "primary_action",
            "optional_action",
            "secondary_action",
            "left_optional_action" -> AndesButton(context).apply { text = message(component) }
            "checkbox" -> CustomCheckbox(data.constraints, context, null, 0)
            "selector" -> CompositeSelectorInput(
                SelectorButton(data.selector?.constraints ?: data.constraints, null, context, null, 0),
                CustomTextField(context, data.constraints, data.keyboardConfiguration),
                context,
                null,
                0
            )
            "selector_fullscreen" -> SelectorButton(data.constraints, null, context, null, 0)
            "tyc",
            "title",
            "titleWithMargin",
            "custom_text",
            "subtitle",
            "subtitle_small" -> TextView(context).apply { text = message(component) }
            else -> null
        }
    }

    /** The text a component shows: its first instance's message, or its value. */
    private fun message(component: Component): String? =
        component.firstInstance?.let { it.data?.get("message") as String? ?: it.value }
}
