/*
 * One Parcelable.Creator implementation serves every model in this package and several from other
 * modules. Each model's CREATOR is built with a fixed integer, and both createFromParcel and
 * newArray switch on it. A Parcel has no field names, so each branch must read the fields in the
 * same order the matching writeToParcel wrote them. Nested models are read through their own
 * CREATOR, so decoding recurses through this class. The cast to M is unchecked, so the id given to
 * each CREATOR must match its model type. Any id outside 0 to 28 falls through to
 * WebArgsPerformance.
 */
package com.quanerex.android.hub.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.locale.LocaleBehaviour
import com.quanerex.android.maps.state.MapSavedState
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.mlwebkit.landing.behaviours.WebkitNavigationIconBehaviour
import com.quanerex.android.mlwebkit.landing.behaviours.WebkitVisibilityBehaviour
import com.quanerex.android.mlwebkit.pagenativeactions.melidata.MelidataContainer
import com.quanerex.android.mlwebkit.webkitcomponent.model.WebArgs
import com.quanerex.android.mlwebkit.webkitcomponent.model.WebArgsGovernance
import com.quanerex.android.mlwebkit.webkitcomponent.model.WebArgsPerformance

// Shared Parcelable.Creator; [id] selects the model type it reads and allocates.
class ModelParcelCreator<M> (@JvmField val id: Int): Parcelable.Creator<M> {
    /**
     * Each branch must consume exactly what its model wrote. readString()!! throws
     * NullPointerException when a string that must be non-null was written as null.
     */
    override fun createFromParcel(source: Parcel): M = when(id) {
        0 -> DeviceProfile(source.readString()!!)
        1 -> Link(source.readString()!!)
        // Reads applicationPackage, then the entity as a name string passed to valueOf (the same
        // format case 10 reads), then four more strings, then ContextualData, matching the order
        // in Navigation.writeToParcel.
        2 -> Navigation(
            source.readString()!!,
            RegistrationEntity.valueOf(source.readString()!!),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            ContextualData.CREATOR.createFromParcel(source)
        )
        // Nullable values are preceded by a presence flag
        3 -> NavigationLinks(
            if (source.readInt() == 0) null else Link.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else Link.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else Link.CREATOR.createFromParcel(source)
        )
        4 -> RegistrationAttemptCreationBody(
            Navigation.CREATOR.createFromParcel(source),
            RequestContext.CREATOR.createFromParcel(source)
        )
        // The resume id is read without !!, so it may be null.
        5 -> RegistrationAttemptResumeBody(
            source.readString(),
            Navigation.CREATOR.createFromParcel(source),
            RequestContext.CREATOR.createFromParcel(source)
        )
        // Enum types are rebuilt from their name; valueOf throws IllegalArgumentException on an
        // unknown name.
        6 -> RegistrationAttemptStatus.valueOf(source.readString()!!)
        7 -> RegistrationCompletionBody(RequestContext.CREATOR.createFromParcel(source))
        // UserResource2 and SessionResource are each preceded by a 0/1 flag, while the links are
        // always present.
        8 -> RegistrationCompletionResponse(
            if (source.readInt() == 0) null else UserResource2.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else SessionResource.CREATOR.createFromParcel(source),
            NavigationLinks.CREATOR.createFromParcel(source)
        )
        // Each list is written as a count followed by that many elements. For example, a step
        // count of 2 reads two RegistrationStep entries, each an id string plus its status.
        9 -> {
            val registrationId = source.readString()!!
            val status = RegistrationAttemptStatus.valueOf(source.readString()!!)
            val stepCount = source.readInt()
            val steps = ArrayList<RegistrationStep>(stepCount)
            repeat(stepCount) { steps.add(RegistrationStep.CREATOR.createFromParcel(source)) }
            // The links sit between the two lists, so this read order cannot change unless the
            // writer changes with it.
            val links = NavigationLinks.CREATOR.createFromParcel(source)
            val itemCount = source.readInt()
            val items = ArrayList<Cookie>(itemCount)
            repeat(itemCount) { items.add(Cookie.CREATOR.createFromParcel(source)) }
            RegistrationCreationResponse(registrationId, status, steps, links, items)
        }
        10 -> RegistrationEntity.valueOf(source.readString()!!)
        11 -> {
            val registrationId = source.readString()
            val links = NavigationLinks.CREATOR.createFromParcel(source)
            // The cookie list is optional. A non-zero flag is followed by a count and that many
            // elements, so a null list and an empty list stay distinct.
            val items = if (source.readInt() != 0) {
                val itemCount = source.readInt()
                val list = ArrayList<Cookie>(itemCount)
                repeat(itemCount) { list.add(Cookie.CREATOR.createFromParcel(source)) }
                list
            } else {
                null
            }
            RegistrationResumeResponse(registrationId, links, items)
        }
        12 -> RegistrationStep(source.readString()!!, RegistrationStepStatus.CREATOR.createFromParcel(source))
        13 -> RegistrationStepStatus.valueOf(source.readString()!!)
        14 -> RegistrationUpdateStepBody(source.readString(), RequestContext.CREATOR.createFromParcel(source))
        15 -> RegistrationUpdateStepResponse(NavigationLinks.CREATOR.createFromParcel(source))
        16 -> RegistrationValveBody(
            Navigation.CREATOR.createFromParcel(source),
            RequestContext.CREATOR.createFromParcel(source)
        )
        // The session is read with Java serialization rather than as a Parcelable, matching
        // writeSerializable in RequestContext.writeToParcel. The cast throws if the stream holds
        // another type.
        17 -> RequestContext(
            ClientState.CREATOR.createFromParcel(source),
            source.readSerializable() as MobileDeviceProfileSession
        )
        // Reads the tokens as a count plus elements, then a string list through
        // createStringArrayList, which can return null, then a DeviceProfile.
        18 -> {
            val itemCount = source.readInt()
            val items = ArrayList<AccessToken2>(itemCount)
            repeat(itemCount) { items.add(AccessToken2.CREATOR.createFromParcel(source)) }
            val strings = source.createStringArrayList()
            val deviceProfile = DeviceProfile.CREATOR.createFromParcel(source)
            SessionData2(items, strings, deviceProfile)
        }
        19 -> SessionResource(source.readString(), SessionData2.CREATOR.createFromParcel(source))
        // Reads a long followed by five strings, none of them forced non-null.
        20 -> UserResource2(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        // These types have their own Parcel constructors and read their own fields.
        21 -> LocaleBehaviour(source)
        22 -> MapSavedState(source)
        23 -> MelidataBehaviour(source)
        24 -> {
            // One int is consumed and not used, and the object is then built with its no-argument
            // constructor, so nothing from the parcel reaches it.
            source.readInt()
            WebkitNavigationIconBehaviour()
        }
        25 -> {
            source.readInt()
            WebkitVisibilityBehaviour()
        }
        26 -> {
            source.readInt()
            MelidataContainer()
        }
        // Both WebArgs parts are optional, and each is preceded by a 0/1 presence flag.
        27 -> WebArgs(
            if (source.readInt() == 0) null else WebArgsPerformance.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else WebArgsGovernance.CREATOR.createFromParcel(source)
        )
        28 -> WebArgsGovernance(source.readString(), source.readString())
        else -> WebArgsPerformance(source.readString(), source.readString())
    } as M

    /**
     * Uses the same id-to-type table as createFromParcel. arrayOfNulls returns a typed array of
     * size null slots; for example, id 1 with size 3 gives three null Link slots.
     */
    override fun newArray(size: Int): Array<M?> = when(id) {
        0 -> arrayOfNulls<DeviceProfile>(size)
        1 -> arrayOfNulls<Link>(size)
        2 -> arrayOfNulls<Navigation>(size)
        3 -> arrayOfNulls<NavigationLinks>(size)
        4 -> arrayOfNulls<RegistrationAttemptCreationBody>(size)
        5 -> arrayOfNulls<RegistrationAttemptResumeBody>(size)
        6 -> arrayOfNulls<RegistrationAttemptStatus>(size)
        7 -> arrayOfNulls<RegistrationCompletionBody>(size)
        8 -> arrayOfNulls<RegistrationCompletionResponse>(size)
        9 -> arrayOfNulls<RegistrationCreationResponse>(size)
        10 -> arrayOfNulls<RegistrationEntity>(size)
        11 -> arrayOfNulls<RegistrationResumeResponse>(size)
        12 -> arrayOfNulls<RegistrationStep>(size)
        13 -> arrayOfNulls<RegistrationStepStatus>(size)
        14 -> arrayOfNulls<RegistrationUpdateStepBody>(size)
        15 -> arrayOfNulls<RegistrationUpdateStepResponse>(size)
        16 -> arrayOfNulls<RegistrationValveBody>(size)
        17 -> arrayOfNulls<RequestContext>(size)
        18 -> arrayOfNulls<SessionData2>(size)
        19 -> arrayOfNulls<SessionResource>(size)
        20 -> arrayOfNulls<UserResource2>(size)
        21 -> arrayOfNulls<LocaleBehaviour>(size)
        22 -> arrayOfNulls<MapSavedState>(size)
        23 -> arrayOfNulls<MelidataBehaviour>(size)
        24 -> arrayOfNulls<WebkitNavigationIconBehaviour>(size)
        25 -> arrayOfNulls<WebkitVisibilityBehaviour>(size)
        26 -> arrayOfNulls<MelidataContainer>(size)
        27 -> arrayOfNulls<WebArgs>(size)
        28 -> arrayOfNulls<WebArgsGovernance>(size)
        else -> arrayOfNulls<WebArgsPerformance>(size)
    } as Array<M?>
}
