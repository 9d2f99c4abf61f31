package com.quanerex.android.registration.core.view.default_step.mapper

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.quanerex.android.registration.core.model.BaseDataComponent
import com.quanerex.android.registration.core.model.Component

/**
 * A text field that takes [weight] parts of its row's width; subclasses may give it a fixed size
 * instead.
 */
open class SizedTextFieldMapper(@JvmField val weight: Int) : TextFieldMapper() {

    override fun createTextField(context: Context, component: Component, baseComponent: BaseDataComponent): View =
        super.createTextField(context, component, baseComponent).apply {
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight.toFloat())
        }

    override fun createView(context: Context, component: Component): View? =
        createTextField(context, component, component.data)
}
