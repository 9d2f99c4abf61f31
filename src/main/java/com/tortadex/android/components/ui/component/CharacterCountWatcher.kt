/*
 * Watches an input's text and, after each edit, compares its length with
 * inputData.numberTriggerCharacters to choose one of three postable events: fewer than, equal to,
 * or more than that count. The chosen event is posted only if its key is in postableEvents and the
 * layout has a triggerListener; it then goes to AppHelpers.postEvent with the watcher's id. The
 * before-change and on-change hooks are empty, so all the work happens in afterTextChanged.
 */
package com.tortadex.android.components.ui.component

import android.text.Editable
import android.text.TextWatcher
import com.tortadex.delta_components.model.component.InputComponentData

class CharacterCountWatcher(
    val inputData: InputComponentData,
    val layout: InputComponentLayout,
    val id: String
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs after every edit, not only when the count is crossed, so the same event can be posted
     * many times. With numberTriggerCharacters 4, typing a fifth character posts the "more" event,
     * and every further character posts it again.
     */
    override fun afterTextChanged(editable: Editable?) {
        editable?.run {
            when {
                // numberTriggerCharacters must be set, or the !! throws NullPointerException on
                // the first edit. The three branches cover every length, so each edit looks up
                // exactly one key.
                length < inputData.numberTriggerCharacters!! -> {
                    inputData.postableEvents?.get("LESS_CHARACTER_NECESSARY_EVENT")?.let {
                        layout.triggerListener?.let { listener -> com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(
                            id,
                            it,
                            null,
                            listener
                        ) }
                    }
                }

                length == inputData.numberTriggerCharacters!! -> {
                    inputData.postableEvents?.get("CHARACTER_NECESSARY_EVENT")?.let {
                        layout.triggerListener?.let { listener -> com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(
                            id,
                            it,
                            null,
                            listener
                        ) }
                    }
                }
                length > inputData.numberTriggerCharacters!! -> {
                    inputData.postableEvents?.get("MORE_CHARACTER_NECESSARY_EVENT")?.let {
                        layout.triggerListener?.let { listener -> com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(
                            id,
                            it,
                            null,
                            listener
                        ) }
                    }
                }
            }
        }
    }

}
