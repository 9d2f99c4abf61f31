/*
 * Sets up the documentation-number screen from a DocumentationNumberModel. It puts the title in
 * the header, fills up to two dropdowns or hides each one whose combo is missing, configures the
 * text field, disables the primary button and attaches an AndesTextfieldWatcher. Both
 * setupDropDown and findKeyForValue take a string key: "IV_FIRST_DROP_DOWN" means the first combo,
 * and any other string means the doc-type dropdown and the activity's second KeyValueModel. All UI
 * access casts view to DocumentationNumberActivity, and each block runs only when view is a
 * PermissionRemediesView.
 */
package com.quanerex.android.remedies.presenters

import android.text.InputType
import android.view.View
import com.quanerex.android.andesui.dropdown.AndesDropDownForm
import com.quanerex.android.andesui.dropdown.AndesDropdownItem
import com.quanerex.android.remedies.activities.DocumentationNumberActivity
import com.quanerex.android.remedies.models.dto.ComboModel
import com.quanerex.android.remedies.models.dto.DocumentationNumberModel
import com.quanerex.android.remedies.models.dto.KeyValueModel
import com.quanerex.android.remedies.views.PermissionRemediesView
import com.quanerex.android.remedies.watchers.AndesTextfieldWatcher
import com.tortadex.android.components.ui.component.DropdownSelectListener

class DocumentationNumberPresenter : AbstractRemediesPresenter() {

    override fun setupButtons() {
        (view as? PermissionRemediesView)?.run {
            // The same title goes into both the main header title and the toolbar title.
            val title = (model as DocumentationNumberModel).getTitle()
            (view as DocumentationNumberActivity).binding.headerInclude.mainTitle.titleText.text = title
            (view as DocumentationNumberActivity).binding.headerInclude.toolbarTitle.titleText.text = title
        }

        (model as DocumentationNumberModel).firstCombo?.run {
            // setupDropDown returns Unit, so the elvis branch runs only when firstCombo is null,
            // and that branch hides the dropdown.
            setupDropDown("IV_FIRST_DROP_DOWN", this)
        } ?: (view as? PermissionRemediesView)?.run {
            (view as DocumentationNumberActivity).binding.run { ivDocumentationNumberFirstCombo.visibility = View.GONE }
        }

        (model as DocumentationNumberModel).secondCombo?.run {
            // When secondCombo is null, the doc-type dropdown is hidden instead.
            setupDropDown("IV_SECOND_DROP_DOWN", this)
        } ?: (view as? PermissionRemediesView)?.run {
            (view as DocumentationNumberActivity).binding.run { ivDocumentationNumberDocTypeField.visibility = View.GONE }
        }

        (view as? PermissionRemediesView)?.run {
            val placeholder = (model as DocumentationNumberModel).placeholder
            val helper = (model as DocumentationNumberModel).helper
            val isNumeric = (model as DocumentationNumberModel).isNumeric

            (view as DocumentationNumberActivity).binding.run {
                nameField.label = " "
                nameField.placeholder = placeholder
                nameField.helper = helper
                if (isNumeric) {
                    // The input type is changed only for numeric models; otherwise the field keeps
                    // whatever input type it already has.
                    nameField.inputType = InputType.TYPE_CLASS_NUMBER
                }
            }
            (view as DocumentationNumberActivity).primaryButton?.run {
                // The button starts disabled, and the watcher attached below receives this same
                // button reference.
                isEnabled = false
            }
        }

        (view as? PermissionRemediesView)?.run {
            val placeholder = (model as DocumentationNumberModel).placeholder
            val helper = (model as DocumentationNumberModel).helper
            (view as DocumentationNumberActivity).binding.nameField.setTextWatcher(
                AndesTextfieldWatcher(
                    (view as DocumentationNumberActivity).binding.nameField,
                    (view as DocumentationNumberActivity).primaryButton,
                    placeholder,
                    helper
                )
            )
        }

        // The base setup runs last, after the screen-specific widgets are configured.
        super.setupButtons()
    }

    /**
     * Fills one dropdown from combo.map, using the map values as option titles in map iteration
     * order. The preselected index is the last entry whose value equals selectedValue, or 0 if
     * none match. For example, with {a=X, b=Y, c=Y} and selectedValue Y, the index is 2. A null
     * map gives an empty option list with index 0.
     */
    fun setupDropDown(key: String, combo: ComboModel) {
        (view as? PermissionRemediesView)?.run {
            val documentMap = combo.map
            val defaultValue = combo.selectedValue
            val label = combo.label
            var selectedValueIndex = 0
            val documentDropdown: AndesDropDownForm = (view as DocumentationNumberActivity).binding.run {
                when(key) {
                    "IV_FIRST_DROP_DOWN" -> ivDocumentationNumberFirstCombo
                    else -> ivDocumentationNumberDocTypeField
                }
            }

            val docOptions: ArrayList<AndesDropdownItem> = arrayListOf<AndesDropdownItem>()
            // The list keeps map order, so option index i always corresponds to mapList[i]; the
            // listener relies on this to turn a selection back into an entry.
            val mapList = documentMap?.toList()
            mapList?.forEachIndexed { i, pair ->
                if(pair.second == defaultValue) {
                    selectedValueIndex = i
                }

                docOptions.add(AndesDropdownItem().apply { setTitle(pair.second) })
            }
            documentDropdown.setOptions(docOptions.toList(), selectedValueIndex)
            documentDropdown.label = label
            documentDropdown.isFocusable = false
            // The listener gets the activity, the entry list, the key and the options, so a
            // selection can be traced to both its entry and its dropdown.
            documentDropdown.setDelegate(DropdownSelectListener((view as DocumentationNumberActivity), mapList, key, docOptions))
        }
    }

    /**
     * Returns the map key for the current selection. If combo is non-null and the activity holds a
     * KeyValueModel for this dropdown, that model's key is returned, and the !! throws if that key
     * is null. Otherwise the search goes through combo.map. For example, with {"1"="A", "2"="B"}
     * and selectedValue "B", the result is "2". A null combo or no match gives "", and a non-null
     * combo with a null map throws at map!!.
     */
    fun findKeyForValue(key: String, combo: ComboModel?): String {
        val keyValueModel: KeyValueModel? = combo?.run {
            when(key) {
                "IV_FIRST_DROP_DOWN" -> (view as? DocumentationNumberActivity)?.firstKeyValue
                else -> (view as? DocumentationNumberActivity)?.secondKeyValue
            }
        }

        return keyValueModel?.let {
            (view as? DocumentationNumberActivity)?.run {
                when(key) {
                    "IV_FIRST_DROP_DOWN" -> firstKeyValue?.key
                    else -> secondKeyValue?.key
                }
            }!!
        } ?: run {
            combo?.run {
                map!!.entries.forEach { entry ->
                    if(entry.value.toString() == selectedValue) {
                        // This non-local return leaves findKeyForValue itself, so the first
                        // matching entry wins.
                        return entry.key.toString()
                    }
                }
            }

            ""
        }

    }
}
