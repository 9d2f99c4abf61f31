/*
 * Maps an integer type code to one concrete Parcelable, so a single generic Parcelable.Creator
 * class can serve many model types. createFromParcel and newArray switch on the same code: 0
 * through 28 each name a class, and every other value, negative or above 28, falls to
 * FormSavedState. Most codes delegate to the class's Parcel constructor, while 21, 22, 23 and 25
 * read fields here and call ordinary constructors. The result is cast unchecked to T, so the code
 * given must match T; a mismatch is not caught here but only where the caller uses the object.
 */
package com.tortadex.driver.model.step

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.rtt.location.LocationPriority
import com.tortadex.driver.model.step.congrats.CongratsStepDTO
import com.tortadex.driver.model.step.congrats.CongratsStepDataDTO
import com.tortadex.driver.model.step.logout.LogoutStepDTO
import com.tortadex.driver.model.step.logout.LogoutStepDataDTO
import com.tortadex.driver.model.step.scanerror.NotDeliverTimerStepDTO
import com.tortadex.driver.model.step.scanerror.NotDeliverTimerStepDataDTO
import com.tortadex.driver.model.step.scanerror.ScanErrorStepDTO
import com.tortadex.driver.model.step.scanerror.ScanErrorStepDataDTO
import com.tortadex.driver.model.tooltip.TooltipDTO
import com.tortadex.driver.model.tracks.TrackContextData
import com.tortadex.driver.model.tracks.TrackDTO
import com.tortadex.driver.model.tracks.analytics.AnalyticsEventDTO
import com.tortadex.driver.model.tracks.analytics.AnalyticsPageViewDTO
import com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO
import com.tortadex.driver.step.scanner.model.ScannerFlags
import com.tortadex.driver.step.scanner.util.ScannerItem
import com.tortadex.driver.util.customevents.rtt.model.Configurations
import com.tortadex.driver.util.customevents.rtt.model.DeviceToRegister
import com.tortadex.driver.util.customevents.rtt.model.ExternalEntityToRegister
import com.tortadex.driver.util.customevents.rtt.model.RealTimeTrackingEventDataDTO
import com.tortadex.driver.util.customevents.rtt.model.TransportToRegister
import com.tortadex.driver.util.error.ErrorMessage
import com.tortadex.driver.util.error.ErrorState
import com.tortadex.driver.view.components.action.ActionComponentSavedState
import com.tortadex.driver.view.components.form.FormSavedState

// Shared creator; [type] selects which parcelable is created.
class ParcelCreatorDispatcher<T>(val type: Int) : Parcelable.Creator<T> {
    /**
     * Builds the object for this dispatcher's type code from source's current position; the parcel
     * must hold that class's data next, since nothing here checks which class was written.
     */
    override fun createFromParcel(source: Parcel): T? {
        return when (type) {
            0 -> MenuComponentDTO(source)
            1 -> OnboardingDTO(source)
            2 -> StepDataDTO(source)
            3 -> CongratsStepDTO(source)
            4 -> CongratsStepDataDTO(source)
            5 -> LogoutStepDTO(source)
            6 -> LogoutStepDataDTO(source)
            7 -> NotDeliverTimerStepDTO(source)
            8 -> NotDeliverTimerStepDataDTO(source)
            9 -> ScanErrorStepDTO(source)
            10 -> ScanErrorStepDataDTO(source)
            11 -> TooltipDTO(source)
            12 -> TrackContextData(source)
            13 -> TrackDTO(source)
            14 -> AnalyticsEventDTO(source)
            15 -> AnalyticsPageViewDTO(source)
            16 -> AnalyticsTrackDTO(source)
            17 -> MelidataTrackDTO(source)
            18 -> MelidataTrackDataDTO(source)
            19 -> ScannerFlags(source)
            20 -> ScannerItem(source)
            // Reads a long, a float, an enum name, a long and an int, in the order the constructor
            // takes them, so the writer must use that same order; LocationPriority.valueOf throws
            // if the name is null or matches no constant, and any nonzero int reads as true.
            21 -> Configurations(
                source.readLong(),
                source.readFloat(),
                LocationPriority.valueOf(source.readString()),
                source.readLong(),
                source.readInt() != 0)
            22 -> {
                // The nested entity is read inline through its CREATOR, with no class name before
                // it, and !! throws NullPointerException if that creator returns null.
                val externalEntityToRegister = ExternalEntityToRegister.CREATOR.createFromParcel(source)!!
                // An int presence flag precedes the transport: nonzero means a TransportToRegister
                // follows, while zero gives null and nothing more is read for it.
                val transport = if (source.readInt() != 0) TransportToRegister.CREATOR.createFromParcel(source) else null
                // The map uses the same presence flag, then a size, then that many key/value
                // string pairs; for example flag 1, size 2, then a, x, b, y gives {a=x, b=y}, kept
                // in insertion order by LinkedHashMap, and a repeated key keeps its last value.
                val extraFieldsMap =
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        val extraFields = LinkedHashMap<String, String>(size)
                        repeat(size) {
                            extraFields[source.readString()] = source.readString()
                        }
                        extraFields
                    } else {
                        null
                    }
                DeviceToRegister(externalEntityToRegister, transport, extraFieldsMap)
            }
            // Reads two strings and passes them to the constructor in read order.
            23 -> ExternalEntityToRegister(source.readString(), source.readString())
            24 -> RealTimeTrackingEventDataDTO(source)
            25 -> TransportToRegister(source.readString(), source.readString())
            26 -> ErrorMessage(source)
            27 -> ErrorState(source)
            28 -> ActionComponentSavedState(source)
            else -> FormSavedState(source)
        } as T
    }

    /**
     * Returns an array typed with the same class that createFromParcel picks for this code, so
     * typed-array reads get the right element type; the two when blocks must stay numbered alike,
     * and a new type needs a branch in each.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> arrayOfNulls<MenuComponentDTO>(size)
            1 -> arrayOfNulls<OnboardingDTO>(size)
            2 -> arrayOfNulls<StepDataDTO>(size)
            3 -> arrayOfNulls<CongratsStepDTO>(size)
            4 -> arrayOfNulls<CongratsStepDataDTO>(size)
            5 -> arrayOfNulls<LogoutStepDTO>(size)
            6 -> arrayOfNulls<LogoutStepDataDTO>(size)
            7 -> arrayOfNulls<NotDeliverTimerStepDTO>(size)
            8 -> arrayOfNulls<NotDeliverTimerStepDataDTO>(size)
            9 -> arrayOfNulls<ScanErrorStepDTO>(size)
            10 -> arrayOfNulls<ScanErrorStepDataDTO>(size)
            11 -> arrayOfNulls<TooltipDTO>(size)
            12 -> arrayOfNulls<TrackContextData>(size)
            13 -> arrayOfNulls<TrackDTO>(size)
            14 -> arrayOfNulls<AnalyticsEventDTO>(size)
            15 -> arrayOfNulls<AnalyticsPageViewDTO>(size)
            16 -> arrayOfNulls<AnalyticsTrackDTO>(size)
            17 -> arrayOfNulls<MelidataTrackDTO>(size)
            18 -> arrayOfNulls<MelidataTrackDataDTO>(size)
            19 -> arrayOfNulls<ScannerFlags>(size)
            20 -> arrayOfNulls<ScannerItem>(size)
            21 -> arrayOfNulls<Configurations>(size)
            22 -> arrayOfNulls<DeviceToRegister>(size)
            23 -> arrayOfNulls<ExternalEntityToRegister>(size)
            24 -> arrayOfNulls<RealTimeTrackingEventDataDTO>(size)
            25 -> arrayOfNulls<TransportToRegister>(size)
            26 -> arrayOfNulls<ErrorMessage>(size)
            27 -> arrayOfNulls<ErrorState>(size)
            28 -> arrayOfNulls<ActionComponentSavedState>(size)
            else -> arrayOfNulls<FormSavedState>(size)
        } as Array<T?>
    }
}
