/*
 * A single Parcelable.Creator serves many model types: the kind fixed at construction chooses, in
 * both newArray and createFromParcel, which class is built. Kinds 0 and 1 read Component and
 * ModalData field by field, matching their writeToParcel order. Kinds 2–10 read small domain types
 * inline, often by calling nested creators, and kinds 11 and up pass the parcel to each type's
 * Parcel constructor. Each model declares CREATOR = ModelParcelCreator(n), so n must match the
 * branch that reads its layout.
 */
package com.tortadex.android.components.model.component

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.android.components.model.modal.ModalData
import com.tortadex.android.gorgory.domain.ChangedHour
import com.tortadex.android.gorgory.domain.LocationMode
import com.tortadex.android.gorgory.domain.MobileDataMode
import com.tortadex.android.gorgory.domain.RemovedSimMode
import com.tortadex.android.gorgory.domain.Restriction
import com.tortadex.android.gorgory.domain.RootPhoneMode
import com.tortadex.android.rtt.domain.DeviceToRegister2
import com.tortadex.android.rtt.domain.ExternalEntityToRegister2
import com.tortadex.android.rtt.domain.LocationConfigurations
import com.tortadex.android.rtt.domain.TransportToRegister2
import com.tortadex.android.rtt.location.LocationPriority
import com.tortadex.driver.WorkFlowManager
import com.tortadex.driver.model.ApplicationConfig
import com.tortadex.driver.model.DriverGeofence
import com.tortadex.driver.model.DriverNotification
import com.tortadex.driver.model.DriverNotificationDataDTO
import com.tortadex.driver.model.FlowDTO
import com.tortadex.driver.model.MarginDTO
import com.tortadex.driver.model.PositionDTO
import com.tortadex.driver.model.SessionConfigDTO
import com.tortadex.driver.model.SignatureStepDataDTO
import com.tortadex.driver.model.components.UnknownComponentDTO
import com.tortadex.driver.model.components.UnknownComponentDataDTO
import com.tortadex.driver.model.components.action.ActionComponentDTO
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ActionComponentGroupDTO
import com.tortadex.driver.model.components.action.ActionComponentGroupDataDTO
import com.tortadex.driver.model.components.action.CallActionDTO
import com.tortadex.driver.model.components.action.CircleActionComponentDTO
import com.tortadex.driver.model.components.action.CircularActionComponentGroupDTO

/**
 * Shared parcel creator; [kind] selects which model type is read and which array type is created.
 */
class ModelParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * The runtime element type of the returned array is the selected model class, so a caller that
     * casts the result back to an array of that model succeeds; any unmatched kind yields a
     * CircularActionComponentGroupDTO array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<Component>(size)
        1 -> arrayOfNulls<ModalData>(size)
        2 -> arrayOfNulls<ChangedHour>(size)
        3 -> arrayOfNulls<LocationMode>(size)
        4 -> arrayOfNulls<MobileDataMode>(size)
        5 -> arrayOfNulls<RemovedSimMode>(size)
        6 -> arrayOfNulls<RootPhoneMode>(size)
        7 -> arrayOfNulls<LocationConfigurations>(size)
        8 -> arrayOfNulls<DeviceToRegister2>(size)
        9 -> arrayOfNulls<ExternalEntityToRegister2>(size)
        10 -> arrayOfNulls<TransportToRegister2>(size)
        11 -> arrayOfNulls<WorkFlowManager>(size)
        12 -> arrayOfNulls<ApplicationConfig>(size)
        13 -> arrayOfNulls<DriverGeofence>(size)
        14 -> arrayOfNulls<DriverNotification>(size)
        15 -> arrayOfNulls<DriverNotificationDataDTO>(size)
        16 -> arrayOfNulls<FlowDTO>(size)
        17 -> arrayOfNulls<MarginDTO>(size)
        18 -> arrayOfNulls<PositionDTO>(size)
        19 -> arrayOfNulls<SessionConfigDTO>(size)
        20 -> arrayOfNulls<SignatureStepDataDTO>(size)
        21 -> arrayOfNulls<UnknownComponentDTO>(size)
        22 -> arrayOfNulls<UnknownComponentDataDTO>(size)
        23 -> arrayOfNulls<ActionComponentDTO>(size)
        24 -> arrayOfNulls<ActionComponentDataDTO>(size)
        25 -> arrayOfNulls<ActionComponentGroupDTO>(size)
        26 -> arrayOfNulls<ActionComponentGroupDataDTO>(size)
        27 -> arrayOfNulls<CallActionDTO>(size)
        28 -> arrayOfNulls<CircleActionComponentDTO>(size)
        else -> arrayOfNulls<CircularActionComponentGroupDTO>(size)
    } as Array<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): Any {
        // Every branch must read in exactly the order the matching writer wrote, because a single
        // extra or missing read shifts all the reads after it.
        return when (kind) {
            0 -> {
                // Component.writeToParcel writes id and uiType from non-null properties, so these
                // !! assertions hold for parcels it produced.
                val id = parcel.readString()!!
                val uiType = parcel.readString()!!
                val position = parcel.readString()
                val dataSize = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written; a negative count
                // read from a corrupt parcel makes this constructor throw.
                val m = LinkedHashMap<String?, Any?>(dataSize)
                for (i in 0 until dataSize) {
                    // Values are read with Component's class loader, so Parcelable values inside
                    // data resolve only if that loader can see their classes.
                    m[parcel.readString()] =
                        parcel.readValue(Component::class.java.classLoader)
                }
                // The cast is unchecked, so the map built above is passed in as is, without
                // copying.
                Component(id, uiType, position, m as Map<String, Any?>)
            }

            1 -> {
                val dataId = parcel.readString()!!
                // Reads the list that ModalData.writeToParcel wrote with writeStringList.
                val componentsOrderList = parcel.createStringArrayList()!!
                val dataComponentSize = parcel.readInt()
                val components = LinkedHashMap<String?, Component>(dataComponentSize)
                for (i in 0 until dataComponentSize) {
                    // Each component body directly follows its key with no wrapper, because
                    // ModalData writes it by calling Component.writeToParcel; it is read back
                    // through Component.CREATOR (kind 0).
                    components[parcel.readString()] = Component.CREATOR.createFromParcel(parcel)
                }
                // Kotlin evaluates arguments in source order, so the remaining fields are read as
                // visualizationType, isBlocking, fullScreen, then crossToTheRight. Each nullable
                // boolean starts with a presence int: a 0 alone means null, and otherwise a second
                // int holds the value. For example, the ints 1,0 give false, and a lone 0 gives
                // null.
                ModalData(
                    id = dataId,
                    componentsOrder = componentsOrderList,
                    components = components as Map<String, Component>,
                    visualizationType = parcel.readString(),
                    isBlocking = parcel.readInt() != 0,
                    fullScreen = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    crossToTheRight = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }
            2 -> {
                // Kinds 2–5 each read a Restriction.Priority through its own creator and wrap it
                // in the chosen type.
                ChangedHour(Restriction.Priority.CREATOR.createFromParcel(parcel))
            }
            3 -> {
                LocationMode(Restriction.Priority.CREATOR.createFromParcel(parcel))
            }
            4 -> {
                MobileDataMode(Restriction.Priority.CREATOR.createFromParcel(parcel))
            }
            5 -> {
                RemovedSimMode(Restriction.Priority.CREATOR.createFromParcel(parcel))
            }
            6 -> {
                // The int is read only to move past it, and the value named RootPhoneMode is
                // returned with no constructor call.
                parcel.readInt()
                RootPhoneMode
            }
            7 -> {
                // Reads a long, a float, an enum name, a long, then an int treated as a boolean;
                // an unknown enum name makes valueOf throw IllegalArgumentException.
                LocationConfigurations(
                    parcel.readLong(),
                    parcel.readFloat(),
                    LocationPriority.valueOf(parcel.readString()!!),
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }
            8 -> {
                // The layout is the external entity inline, then a presence int before the
                // optional transport, then a presence int before the optional metadata map.
                val externalEntityToRegister2 = ExternalEntityToRegister2.CREATOR.createFromParcel(parcel)
                var transportToRegister2: TransportToRegister2? = null
                if (parcel.readInt() != 0) {
                    transportToRegister2 = TransportToRegister2.CREATOR.createFromParcel(parcel)
                }
                var metadata: Map<String, String>? = null
                if (parcel.readInt() != 0) {
                    // t is the entry count, followed by key/value strings; for example, the ints
                    // 1,2 followed by "a","b","c","d" produce {a=b, c=d}.
                    val t = parcel.readInt()
                    val m = LinkedHashMap<String?, String?>(t)
                    for (i in 0 until t) m.put(
                        parcel.readString(),
                        parcel.readString()
                    )
                    metadata = m as Map<String, String>
                }
                DeviceToRegister2(
                    externalEntityToRegister2,
                    transportToRegister2,
                    metadata
                )
            }
            9 -> {
                // Reads two required strings in constructor order; a null string fails the !!
                // assertion.
                ExternalEntityToRegister2(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            10 -> {
                TransportToRegister2(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
            11 -> {
                // From kind 11 on, the type's own Parcel constructor must read exactly what that
                // type's writeToParcel wrote.
                WorkFlowManager(parcel)
            }
            12 -> {
                ApplicationConfig(parcel)
            }
            13 -> {
                DriverGeofence(parcel)
            }
            14 -> {
                DriverNotification(parcel)
            }
            15 -> {
                DriverNotificationDataDTO(parcel)
            }
            16 -> {
                FlowDTO(parcel)
            }
            17 -> {
                MarginDTO(parcel)
            }
            18 -> {
                PositionDTO(parcel)
            }
            19 -> {
                SessionConfigDTO(parcel)
            }
            20 -> {
                SignatureStepDataDTO(parcel)
            }
            21 -> {
                UnknownComponentDTO(parcel)
            }
            22 -> {
                UnknownComponentDataDTO(parcel)
            }
            23 -> {
                ActionComponentDTO(parcel)
            }
            24 -> {
                ActionComponentDataDTO(parcel)
            }
            25 -> {
                ActionComponentGroupDTO(parcel)
            }
            26 -> {
                ActionComponentGroupDataDTO(parcel)
            }
            27 -> {
                CallActionDTO(parcel)
            }
            28 -> {
                CircleActionComponentDTO(parcel)
            }
            else -> {
                // Reached for kind 29 and for any other unmatched value, including negative ones.
                CircularActionComponentGroupDTO(parcel)
            }
        }
    }
}
