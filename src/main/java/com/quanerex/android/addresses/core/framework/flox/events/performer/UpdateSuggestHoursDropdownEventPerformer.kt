/*
 * Handles update_suggest_hours_dropdown by rebuilding a dropdown brick's options from a list of
 * hours. It reads an earlier chosen hour from Flox storage and keeps only the hours no earlier
 * than that hour plus a minute range. Each remaining hour gets an update_storage event that merges
 * it into storage under correlativeStorage. The rebuilt data replaces the brick through
 * updateBricks, with the first remaining hour as the selected value.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.bricks.data.AndesDropdownData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.AndesDropdownOptionModel
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.UpdateSuggestHoursDropdownEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.UpdateStorageEventData
import com.quanerex.android.flox.engine.event_data_models.UpdateStorageEventDataBuilder
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@FloxPerformer(dataType = UpdateSuggestHoursDropdownEventData::class, key = "update_suggest_hours_dropdown")
internal class UpdateSuggestHoursDropdownEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        val data = event.data
            as UpdateSuggestHoursDropdownEventData? ?: kotlin.run {
            callback?.onFinish()
            return
        }

        // If the brick is missing or its data is not AndesDropdownData, the performer finishes and
        // leaves the dropdown unchanged.
        val brick = flox.getBrick(data.correlativeId)
        val androidBrickData = brick?.data?.let {
            it as? AndesDropdownData
        } ?: kotlin.run { callback?.onFinish(); return }

        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val storedHour = data.storageKey?.let { flox.storage.read(it) } as? String
        // Earliest hour that may be suggested: the stored hour plus the configured range
        val calendar = storedHour
            ?.let {
                timeFormat.parse(it)
            }?.let {
                // The stored hour and the listed hours are parsed with the same HH:mm format, so
                // they share one date and only the time of day decides the comparison.
                Calendar.getInstance().apply {
                    time = it
                    data.rangeMinute?.toInt()?.let { add(Calendar.MINUTE, it) }
                }
            }

        // With a stored hour of 10:00 and a range of 30, the hours 10:00, 10:30 and 11:00 become
        // 10:30 and 11:00. If none remain, the full list is kept, and with no stored hour the
        // result is null.
        val filteredHours = storedHour?.let {
            data.hours?.filter {
                val date = timeFormat.parse(it)
                date != null && calendar != null && !date.before(calendar.time)
            }?.takeIf { it.isNotEmpty() } ?: data.hours
        }

        val options = filteredHours?.map { hour ->
            val storageBuilder = UpdateStorageEventDataBuilder()
            storageBuilder.data = mapOf(data.correlativeStorage to hour)
            storageBuilder.mode = "merge"

            val eventBuilder = FloxEventBuilder()
            eventBuilder.data = UpdateStorageEventData(storageBuilder)

            AndesDropdownOptionModel(
                hour,
                hour,
                listOf(eventBuilder.withName("update_storage"))
            )
        }

        // A null list leaves the suggestions null and the value empty.
        val hours = androidBrickData.copy(
            suggestions = options,
            value = filteredHours?.firstOrNull() ?: ""
        )

        val updateBrick = FloxBrickBuilder()
        updateBrick.data = hours

        // The brick keeps its id and type, so updateBricks replaces it with the new data.
        flox.updateBricks(listOf(updateBrick.createBrick(brick!!.id, brick!!.type)))
        callback?.onFinish()
    }
}
