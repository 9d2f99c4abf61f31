/*
 * Shows a labeled dropdown paired with a text field and reports both as one string. bind fills the
 * dropdown, puts an optional hint first and applies the default selection. getOutput then combines
 * the selection, the input config for that selection and the field's text. componentData is set
 * only by bind with non-null data, so that call must come before getOutput.
 */
package com.tortadex.driver.view.components.selectform

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.driver.R
import com.tortadex.driver.model.components.selectform.SelectFormComponentDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.model.components.selectform.SelectFormComponentDTO
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.ComponentBinder
import com.tortadex.driver.view.components.ValidatableComponentOutput
import com.tortadex.driver.view.components.form.FormComponentLayout

class SelectFormComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ComponentBinder, ValidatableComponentOutput {

    /**
     * Read through .value in the getters below, which run only after init has inflated the layout
     * into this view.
     */
    private val labelView = lazyFindViewById<View>(R.id.melidriver_select_form_label)
    private val spinnerView = lazyFindViewById<View>(R.id.melidriver_select_form_spinner)
    private val fieldView = lazyFindViewById<View>(R.id.melidriver_select_form_textfield)

    init {
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_select_form, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private val formField: FormComponentLayout
        get() =
            fieldView.value as FormComponentLayout

    private val label: TextView
        get() = labelView.value as TextView

    private val spinner: AppCompatSpinner
        get() = spinnerView.value as AppCompatSpinner

    lateinit var componentData: SelectFormComponentDataDTO

    /**
     * Builds text such as {color:"Red", size: "42"} when the select output is color, Red is
     * selected, the config for Red has output size and the field holds 42; any missing part,
     * including no selection, is written as the word null.
     */
    override fun getOutput(): String? {

        val selected =
            if (spinner.selectedItem != null) spinner.selectedItem else null

        val selectOutput = componentData.select?.output

        // The config is looked up by the selected item, so each choice can name its own output
        // key.
        val inputOutput = if (componentData.inputConfigs != null) componentData.inputConfigs?.get(
            spinner.selectedItem
        )?.output else null
        val inputValue = formField.getOutput()
        return "{$selectOutput:\"$selected\", " +
                "$inputOutput: \"$inputValue\"" +
                "}"
    }

    override fun bind(componentDTO: ComponentDTO<*>) {
        val dto = componentDTO as SelectFormComponentDTO

        // With no data the view hides itself and componentData stays unset.
        if (dto.data == null) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        componentData = dto.data as SelectFormComponentDataDTO
        ViewUtils.setText(label, componentData.label)
        val items: MutableList<String> = ArrayList()

        if (componentData.select?.values != null) {
            items.addAll(componentData.select?.values!!)
        }
        // The hint goes in at index 0, so values [A, B] with hint Pick become [Pick, A, B] and the
        // adapter disables position 0.
        val hasHint = componentData.select?.hint != null && componentData.select?.hint?.isNotEmpty() == true
        if (hasHint) {
            items.add(0, componentData.select?.hint!!)
        }
        val adapter = HintSpinnerAdapter(context, items, hasHint)
        spinner.adapter = adapter
        spinner.onItemSelectedListener =
            SelectFormItemSelectedListener(adapter, items, this, dto)
        // defaultValue indexes the list after the hint was added: with [Pick, A, B], 2 selects B,
        // and 3 is ignored because size 3 is not greater than 3.
        if (componentData.select?.defaultValue != null && items.size > componentData.select?.defaultValue!!) {
            spinner.setSelection(componentData.select!!.defaultValue)
        }
    }

    override fun getMatchConstraintValue(): String {
        return ""
    }

    /**
     * This component never offers a value for matching and accepts none.
     */
    override fun acceptsValue(matchValue: String): Boolean {
        return false
    }

    override fun validate(): Boolean {
        // Only the text field is checked; the spinner choice does not change the result.
        return formField.validate()
    }

    companion object {

        @JvmStatic fun spinnerOf(layout: SelectFormComponentLayout): AppCompatSpinner = layout.spinner

        @JvmStatic fun fieldOf(layout: SelectFormComponentLayout): FormComponentLayout = layout.formField
    }
}
