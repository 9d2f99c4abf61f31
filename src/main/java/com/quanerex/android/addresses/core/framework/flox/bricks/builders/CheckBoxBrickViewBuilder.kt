/*
 * Builds the "checkbox" brick as a wrap-content AddressesCheckbox with the checkboxStyle attribute
 * and maps CheckboxData onto it. Each non-null field updates the view and a null field leaves it
 * unchanged. The shared updateData runs last, after these fields are set.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CheckboxData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.ColorResolver
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AddressesCheckbox
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTextView
import com.quanerex.android.flox.engine.Flox

@BrickRegistration(keys = ["checkbox"], dataType = CheckboxData::class)
class CheckBoxBrickViewBuilder :
    FloxAttributes<AddressesCheckbox, CheckboxData> {

    override fun buildContainer(flox: Flox): View = AddressesCheckbox(flox.currentContext!!, null, R.attr.checkboxStyle).apply {
        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    }

    override fun updateData(flox: Flox, view: AddressesCheckbox, data: CheckboxData) {
        data.text?.let {
            view.text = it
            view.contentDescription = it
        }
        // The appearance is looked up from its name through TextAppearance.fromName.
        data.textAppearance?.let { view.appearance = AddressesTextView.TextAppearance.fromName(it) }
        // The colour value is resolved against the current context by a new ColorResolver.
        data.textColor?.let { view.setTextColor(ColorResolver().resolveColor(flox.currentContext, it)) }
        // The checked state is applied before this call assigns the callbacks below.
        data.checked?.let { view.setChecked(it) }
        data.disabled?.let { view.isEnabled = !it }
        // Each callback passes its event list to flox.performEvents. A null event keeps any
        // callback assigned earlier.
        data.onChecked?.let { event -> view.onChecked = { flox.performEvents(event) } }
        data.onUnchecked?.let { event -> view.onUnchecked = { flox.performEvents(event) } }
        // The shared attribute handling runs after the checkbox fields have been set.
        super.updateData(flox, view, data)
    }
}
