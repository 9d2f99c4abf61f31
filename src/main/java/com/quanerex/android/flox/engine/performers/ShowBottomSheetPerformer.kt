/*
 * Shows a bottom sheet holding a built Flox brick in response to a show-bottom-sheet event. First
 * it performs a dismiss event for the same brick. Then it creates an expanded, left-aligned
 * AndesBottomSheet and sets its title, peek height, state, fit and margin from the event data,
 * using fixed defaults for absent or unmatched values. It fills the sheet with the brick's view
 * and adds it to the activity's content root. The callback finishes on every path, including when
 * nothing was shown.
 */
package com.quanerex.android.flox.engine.performers

import android.view.ViewGroup
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState
import com.quanerex.android.andesui.bottomsheet.title.AndesBottomSheetTitleAlignment
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.BottomSheetContentMargin
import com.quanerex.android.flox.engine.event_data_models.BottomSheetFitContent
import com.quanerex.android.flox.engine.event_data_models.BottomSheetState
import com.quanerex.android.flox.engine.event_data_models.BottomSheetTextAlignment
import com.quanerex.android.flox.engine.event_data_models.DismissBottomSheetEventData
import com.quanerex.android.flox.engine.event_data_models.DismissBottomSheetEventDataBuilder
import com.quanerex.android.flox.engine.event_data_models.ShowBottomSheetEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder

class ShowBottomSheetPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        // Because the cast is to a nullable type, null data passes, but data of any other type
        // throws ClassCastException.
        val data = event.data as ShowBottomSheetEventData?
        val activity = flox.getSafeActivity()

        // If the data is missing or no activity is available, all UI work is skipped.
        if (data != null && activity != null) {
            val brickId = data.brickId
            // Close any bottom sheet already shown for this brick before showing a new one
            val dismissDataBuilder = DismissBottomSheetEventDataBuilder()
            dismissDataBuilder.brickId = brickId
            val dismissData = DismissBottomSheetEventData(dismissDataBuilder)
            val dismissEventBuilder = FloxEventBuilder()
            dismissEventBuilder.data = dismissData
            flox.performEvent(dismissEventBuilder.withName("dismiss_bottom_sheet"))

            // currentContext!! throws if Flox has no current context, even when an activity was
            // found.
            val bottomSheet = AndesBottomSheet(
                context = flox.currentContext!!,
                state = AndesBottomSheetState.EXPANDED,
                titleAlignment = AndesBottomSheetTitleAlignment.LEFT_ALIGN,
            )

            bottomSheet.tag = "bottom_sheet_tag"

            data.title?.let { title ->
                bottomSheet.setTitleText(title.text)
                // When no alignment is given, the value of LEFT is used.
                bottomSheet.setTitleAlignment(
                    title.alignment?.value
                        ?: BottomSheetTextAlignment.LEFT.value,
                )
            }

            bottomSheet.setPeekHeight(data.peekHeight)

            // The match ignores case, so "full" or "Full" both select FULL. A null state or one
            // with no matching name also falls back to FULL.
            bottomSheet.setState(
                data.state?.let { stateString ->
                    BottomSheetState.values()
                        .firstOrNull { stateString.equals(it.name, true) }
                        ?.value
                        ?: BottomSheetState.FULL.value
                } ?: BottomSheetState.FULL.value,
            )

            // Fit content comes from the same state string, uppercased and compared exactly
            // against the constant names. A null state or one that matches no constant gives
            // FULL_FIT_CONTENT.
            bottomSheet.setFitContent(
                data.state?.let { stateString ->
                    BottomSheetFitContent.values()
                        .firstOrNull { it.name == stateString.uppercase() }
                        ?.value
                        ?: BottomSheetFitContent.FULL_FIT_CONTENT.value
                } ?: BottomSheetFitContent.FULL_FIT_CONTENT.value,
            )

            // The margin is uppercased before matching, so "default" selects DEFAULT. A missing or
            // unmatched margin also yields DEFAULT.
            bottomSheet.setContentMargin(
                data.contentMargin?.let { margin ->
                    BottomSheetContentMargin.values()
                        .firstOrNull { it.name == margin.uppercase() }
                        ?.value
                        ?: BottomSheetContentMargin.DEFAULT.value
                } ?: BottomSheetContentMargin.DEFAULT.value,
            )

            // If the brick cannot be built, the sheet is still added, but without content.
            flox.buildBrick(flox.getBrick(brickId))?.let { bottomSheet.setContent(it) }

            // The sheet becomes the last child of the activity's android.R.id.content root; a null
            // lookup skips adding it.
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            content?.addView(bottomSheet)
        }

        callback?.onFinish()
    }
}
