/*
 * Handles a dropdown selection in one of two modes, fixed by the constructor that was used. Mode 0
 * serves component dropdowns and mode 1 serves the documentation number screen. The untyped
 * source, target and extra fields are cast back in onItemSelected according to mode, so each must
 * hold the type its constructor put there. Mode 0 posts a selection event and records the chosen
 * value's id on the layout. Mode 1 stores a key/value pair on the activity and reports the choice
 * to the activity's tracker.
 */
package com.tortadex.android.components.ui.component

import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.delta_components.model.component.DropdownComponentData
import com.tortadex.delta_components.model.component.DropdownValue
import com.quanerex.android.andesui.dropdown.utils.AndesDropdownDelegate
import com.quanerex.android.andesui.list.utils.AndesListCallbacks
import com.quanerex.android.remedies.activities.DocumentationNumberActivity
import com.quanerex.android.remedies.models.dto.KeyValueModel
import java.util.ArrayList

class DropdownSelectListener(
    val mode: Int,
    val source: Any?,
    val target: Any?,
    val componentId: String,
    val extra: Any?
) : AndesDropdownDelegate {
    /**
     * Mode 0 stores the component data as source, the layout as target and the trigger listener as
     * extra.
     */
    constructor(
        data: DropdownComponentData,
        layout: DropdownComponentLayout,
        triggerListener: ActionTrigger,
        id: String
    ) : this(0, data, layout, id, triggerListener)

    /**
     * Mode 1 stores the activity as source, the option pairs as target, the modal name as
     * componentId and the dropdown items as extra. The pairs and the items are both indexed by the
     * selected position.
     */
    constructor(
        activity: DocumentationNumberActivity,
        list: List<Pair<String, String>>?,
        modalName: String,
        elements: ArrayList<com.quanerex.android.andesui.dropdown.AndesDropdownItem>?
    ) : this(1, activity, list, modalName, elements)

    override fun onItemSelected(andesDropDown: AndesListCallbacks, position: Int) {
        when (mode) {
            0 -> {
                val data = source as DropdownComponentData
                data.postableEvents?.get("ON_SELECT_OPTION_EVENT")?.let {
                    // extra is cast to ActionTrigger only when the event exists, and the event is
                    // posted before selectedId changes.
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(
                        componentId,
                        it,
                        null,
                        extra as ActionTrigger
                    )
                }
                val layout = target as DropdownComponentLayout
                // position must be a valid index into data.values, or this throws
                // IndexOutOfBoundsException.
                layout.selectedId = data.values[position].id
            }
            else -> {
                val activity = source as DocumentationNumberActivity
                val options = target as List<Pair<String, String>>?
                val elements = extra as ArrayList<com.quanerex.android.andesui.dropdown.AndesDropdownItem>
                // With a null options list, the index is still set but key and value stay null.
                val keyValue = KeyValueModel().apply {
                    setIndex(position)
                    key = options?.get(position)?.first
                    setValue(options?.get(position)?.second)
                }
                // The modal name decides which slot gets the pair. Any name other than
                // IV_FIRST_DROP_DOWN fills secondKeyValue.
                if (componentId == "IV_FIRST_DROP_DOWN") {
                    activity.firstKeyValue = keyValue
                } else {
                    activity.secondKeyValue = keyValue
                }
                val remediesTracker =
                    activity.presenter.tracker
                // elements is indexed with no bounds or null check, so it needs an item at
                // position.
                val map = mutableMapOf<String, Any?>("modal_name" to componentId, "element_selected" to elements[position].title)
                remediesTracker.trackEvent(remediesTracker.modalElementSelected, map)
            }
        }
    }
}
