/*
 * Recreates parcelable objects of many types from a Parcel through one Parcelable.Creator,
 * switching on the kind given at construction; BrowserInfo's CREATOR, for instance, uses kind 0.
 * Entries that carry no data read one int and then return a fixed value or a new empty instance.
 * Other entries either read their fields in order or hand the Parcel to the type's own Parcel
 * constructor. Each kind's read order must match the order in which that type writes itself, or
 * fields are read from the wrong positions.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.trace

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import com.quanerex.android.navigation_manager.core.behaviour.FragmentNavigationManagerBehaviour
import com.quanerex.android.notifications_helpers.notifications_permissions.NotificationsHelpersBehaviour
import com.quanerex.android.notifications_helpers.notifications_permissions.models.ModalKeys
import com.quanerex.android.notifications_helpers.typed_modal.models.TypedModalParams
import com.quanerex.android.notifications_helpers.typed_modal.utils.ModalViewType
import com.quanerex.android.permission.PermissionsBehaviour
import com.quanerex.android.permission.base.DefaultCustomExtendedDialog
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.models.IVData
import com.quanerex.android.remedy.models.KycData
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.SchedulerWordings
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel

// Shared creator; the kind selects which parcelable type is built.
class TraceParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        // Any kind outside 0 to 28, including a negative one, falls to ValidationModel.
        return when (kind) {
            // Reads the single marker int that BrowserInfo.writeToParcel writes. The BrowserInfo
            // returned starts with empty values and a null appVersion.
            0 -> {
                parcel.readInt()
                BrowserInfo()
            }
            // Kinds 1 to 12 each read one int and return the same Permission member every time,
            // not a copy.
            1 -> {
                parcel.readInt()
                Permission.AccessCoarseLocation
            }
            2 -> {
                parcel.readInt()
                Permission.AccessFineLocation
            }
            3 -> {
                parcel.readInt()
                Permission.BluetoothAdvertise
            }
            4 -> {
                parcel.readInt()
                Permission.BluetoothConnect
            }
            5 -> {
                parcel.readInt()
                Permission.BluetoothScan
            }
            6 -> {
                parcel.readInt()
                Permission.Camera
            }
            7 -> {
                parcel.readInt()
                Permission.PostNotifications
            }
            8 -> {
                parcel.readInt()
                Permission.ReadContacts
            }
            9 -> {
                parcel.readInt()
                Permission.ReadMediaAudio
            }
            10 -> {
                parcel.readInt()
                Permission.ReadMediaImages
            }
            11 -> {
                parcel.readInt()
                Permission.ReadMediaVideo
            }
            12 -> {
                parcel.readInt()
                Permission.RecordAudio
            }
            // Reads two strings, then the nested Resource through Resource.CREATOR, which consumes
            // that Resource's fields from the current Parcel position.
            13 -> ExplanatoryModal(
                parcel.readString(),
                parcel.readString(),
                Resource.CREATOR.createFromParcel(parcel) as Resource
            )
            // Same layout as kind 13, plus one more string after the Resource.
            14 -> ForcedModal(
                parcel.readString(),
                parcel.readString(),
                Resource.CREATOR.createFromParcel(parcel) as Resource,
                parcel.readString()
            )
            // The first string must name a TypeResource constant: null throws NullPointerException
            // at !!, and an unknown name makes valueOf throw IllegalArgumentException.
            15 -> Resource(TypeResource.valueOf(parcel.readString()!!), parcel.readString())
            16 -> {
                parcel.readInt()
                FragmentNavigationManagerBehaviour()
            }
            // Reads a nullable ModalKeys parcelable using the class loader of
            // NotificationsHelpersBehaviour.
            17 -> NotificationsHelpersBehaviour(
                parcel.readParcelable<ModalKeys>(NotificationsHelpersBehaviour::class.java.classLoader)
            )
            // Reads a string, a ModalViewType name (which must not be null), two ints, and a last
            // int read as a Boolean where any nonzero value is true. For example, 2 gives true and
            // 0 gives false.
            18 -> TypedModalParams(
                parcel.readString(),
                ModalViewType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
            // Kinds 19, 20, 22, 24, 26, 28 and the fallback pass the Parcel to the type's own
            // Parcel constructor, which does the reading.
            19 -> PermissionsBehaviour(parcel)
            20 -> DefaultCustomExtendedDialog(parcel)
            21 -> {
                // Reads the marker int, then builds the object with a null argument.
                parcel.readInt()
                DebugModeBehaviour(null)
            }
            22 -> Linkable(parcel)
            // Reads an int flag, a string, then a second int flag; each flag is true for any
            // nonzero int.
            23 -> IVData(parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0)
            24 -> KycData(parcel)
            // Reads three strings followed by a nested Configuration, which is read through its
            // own CREATOR.
            25 -> AddressesFormModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                AddressesFormModel.Configuration.CREATOR.createFromParcel(parcel)
            )
            26 -> SearchableModel(parcel)
            // Reads fifteen strings in a fixed order. A change in the writer's order would move
            // text between fields with no error raised.
            27 -> SchedulerWordings(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
            28 -> ChallengeItem(parcel)
            else -> ValidationModel(parcel)
        }
    }

    /**
     * Builds a typed array so its runtime element type matches the kind, then casts it to
     * Array<Any?> to fit the Any-typed Creator, which is why the unchecked warning is suppressed.
     * Kinds beyond 28 get a ValidationModel array, matching the fallback in createFromParcel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        val array: Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<BrowserInfo>(size)
        1 -> arrayOfNulls<Permission.AccessCoarseLocation>(size)
        2 -> arrayOfNulls<Permission.AccessFineLocation>(size)
        3 -> arrayOfNulls<Permission.BluetoothAdvertise>(size)
        4 -> arrayOfNulls<Permission.BluetoothConnect>(size)
        5 -> arrayOfNulls<Permission.BluetoothScan>(size)
        6 -> arrayOfNulls<Permission.Camera>(size)
        7 -> arrayOfNulls<Permission.PostNotifications>(size)
        8 -> arrayOfNulls<Permission.ReadContacts>(size)
        9 -> arrayOfNulls<Permission.ReadMediaAudio>(size)
        10 -> arrayOfNulls<Permission.ReadMediaImages>(size)
        11 -> arrayOfNulls<Permission.ReadMediaVideo>(size)
        12 -> arrayOfNulls<Permission.RecordAudio>(size)
        13 -> arrayOfNulls<ExplanatoryModal>(size)
        14 -> arrayOfNulls<ForcedModal>(size)
        15 -> arrayOfNulls<Resource>(size)
        16 -> arrayOfNulls<FragmentNavigationManagerBehaviour>(size)
        17 -> arrayOfNulls<NotificationsHelpersBehaviour>(size)
        18 -> arrayOfNulls<TypedModalParams>(size)
        19 -> arrayOfNulls<PermissionsBehaviour>(size)
        20 -> arrayOfNulls<DefaultCustomExtendedDialog>(size)
        21 -> arrayOfNulls<DebugModeBehaviour>(size)
        22 -> arrayOfNulls<Linkable>(size)
        23 -> arrayOfNulls<IVData>(size)
        24 -> arrayOfNulls<KycData>(size)
        25 -> arrayOfNulls<AddressesFormModel>(size)
        26 -> arrayOfNulls<SearchableModel>(size)
        27 -> arrayOfNulls<SchedulerWordings>(size)
        28 -> arrayOfNulls<ChallengeItem>(size)
        else -> arrayOfNulls<ValidationModel>(size)
    }
        return array as Array<Any?>
    }
}
