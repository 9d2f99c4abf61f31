/*
 * Builds challenge DTOs, scheduling types, scanner UI state and token models from a Parcel, with
 * typeIndex choosing the class. Several branches read fields inline instead of calling a Parcel
 * constructor, so each read must match the writer's field order exactly. Some branches reuse other
 * indexes by creating a fresh ChallengeCreator: 21 reads its AssociateToken through 20, and 28
 * reads an AttestToken through 23 and then a PiToken through 27, which reads its Nonce through 26.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.OpeningHour
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleErrorMessages
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleSelected
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.SchedulerItemSelected
import com.quanerex.android.scanner.base.internal.ui.ChipState
import com.quanerex.android.scanner.base.internal.ui.OverlaySavedState
import com.quanerex.android.scanner.base.ui.BoundingBox
import com.quanerex.android.scanner.base.ui.DataResult
import com.quanerex.android.scanner.base.ui.FrameMetadata
import com.quanerex.android.scanner.base.ui.ScannerResult
import com.quanerex.android.scanner.base.ui.ScannerSavedState
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateToken
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed
import com.quanerex.android.security.attestation.playIntegrity.model.Nonce
import com.quanerex.android.security.attestation.playIntegrity.model.PiToken
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import com.quanerex.android.security.security_preferences.ValidationRequest

// Shared creator; typeIndex selects the parcelable type to create
class ChallengeCreator(@JvmField val typeIndex: Int) : Parcelable.Creator<Any> {
    /**
     * The return type is nullable, but every branch constructs an object; a null parcel throws
     * from !!.
     */
    override fun createFromParcel(parcel: Parcel?): Any? {
        // Indexes 0 to 28 are explicit; any other value reads a ValidationRequest.
        return when (typeIndex) {
            0 -> OUMultiComponent(parcel!!)
            1 -> OUOptions(parcel!!)
            2 -> OUReview(parcel!!)
            3 -> OUSchedule(parcel!!)
            4 -> OUSingleDropdown(parcel!!)
            5 -> OUSingleInput(parcel!!)
            6 -> OUStoreChallenge(parcel!!)
            7 -> OUOptionsChallenge(parcel!!)
            8 -> OUUserIdentification(parcel!!)
            // Kotlin evaluates arguments left to right, so the two strings and then the int are
            // read in the order the constructor takes them.
            9 -> OpeningHour(parcel!!.readString(), parcel.readString(), parcel.readInt())
            10 -> ScheduleErrorMessages(parcel!!.readString(), parcel.readString())
            11 -> {
                val items: ArrayList<SchedulerItemSelected>?
                if (parcel!!.readInt() == 0) {
                    items = null
                } else {
                    val count = parcel.readInt()
                    items = ArrayList(count)
                    repeat(count) {
                        items.add(SchedulerItemSelected.CREATOR.createFromParcel(parcel))
                    }
                }
                // A nonzero int comes before the optional selected item, which is also read
                // through CREATOR without a header.
                val selected = if (parcel.readInt() != 0) SchedulerItemSelected.CREATOR.createFromParcel(parcel) else null
                ScheduleSelected(items, selected)
            }
            12 -> {
                val items: ArrayList<SchedulerItemSelected>?
                if (parcel!!.readInt() == 0) {
                    items = null
                } else {
                    val count = parcel.readInt()
                    items = ArrayList(count)
                    repeat(count) {
                        items.add(parcel.readParcelable<SchedulerItemSelected>(SchedulerItemSelected::class.java.classLoader)!!)
                    }
                }
                val openingHours: ArrayList<OpeningHour>?
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    openingHours = ArrayList(count)
                    repeat(count) {
                        openingHours.add(OpeningHour.CREATOR.createFromParcel(parcel))
                    }
                } else {
                    openingHours = null
                }
                // The last two ints are a boolean stored as nonzero, then a plain int, read in
                // that order; the id follows them.
                SchedulerItemSelected(items, openingHours, parcel.readInt() != 0, parcel.readInt()).also { it.id = parcel.readString() }
            }
            // Indexes 13 to 19 delegate to the scanner classes' Parcel constructors, so those
            // constructors define the layout.
            13 -> ChipState(parcel!!)
            14 -> OverlaySavedState(parcel!!)
            15 -> BoundingBox(parcel!!)
            16 -> DataResult(parcel!!)
            17 -> FrameMetadata(parcel!!)
            18 -> ScannerResult(parcel!!)
            19 -> ScannerSavedState(parcel!!)
            // Two strings are read in the constructor's argument order.
            20 -> AssociateToken(parcel!!.readString(), parcel.readString())
            // The request body is just an AssociateToken in index 20's layout, with no class-name
            // header.
            21 -> AssociateTokenRequest(ChallengeCreator(20).createFromParcel(parcel!!) as AssociateToken)
            // A nonzero int means a LinkSeed string follows, read as index 25; 0 gives a null
            // seed.
            22 -> AssociateTokenResponse(if (parcel!!.readInt() != 0) ChallengeCreator(25).createFromParcel(parcel) as LinkSeed else null)
            // The layout is a string, then a long, then an int read as true when nonzero.
            23 -> AttestToken(parcel!!.readString(), parcel.readLong(), parcel.readInt() != 0)
            // A Java-serialized MobileDeviceProfileSession comes first, followed by two strings.
            24 -> AttestTokenRequest(
                parcel!!.readSerializable() as MobileDeviceProfileSession,
                parcel.readString(),
                parcel.readString()
            )
            25 -> LinkSeed(parcel!!.readString())
            26 -> Nonce(parcel!!.readString())
            // The boolean flag comes first, then the Nonce body in index 26's layout, which is a
            // single string.
            27 -> PiToken(parcel!!.readInt() != 0, ChallengeCreator(26).createFromParcel(parcel) as Nonce)
            // The response is an AttestToken body (string, long, flag) followed directly by a
            // PiToken body (flag, string).
            28 -> TokenCreatedResponse(
                ChallengeCreator(23).createFromParcel(parcel!!) as AttestToken,
                ChallengeCreator(27).createFromParcel(parcel) as PiToken
            )
            else -> ValidationRequest(parcel!!)
        }
    }

    /**
     * This uses the same index mapping as createFromParcel; the fully qualified names refer to the
     * same classes imported above. An array is always returned despite the nullable type.
     */
    override fun newArray(size: Int): Array<out Any?>? {
        return when (typeIndex) {
            0 -> arrayOfNulls<OUMultiComponent?>(size)
            1 -> arrayOfNulls<OUOptions?>(size)
            2 -> arrayOfNulls<OUReview?>(size)
            3 -> arrayOfNulls<OUSchedule?>(size)
            4 -> arrayOfNulls<OUSingleDropdown?>(size)
            5 -> arrayOfNulls<OUSingleInput?>(size)
            6 -> arrayOfNulls<OUStoreChallenge?>(size)
            7 -> arrayOfNulls<OUOptionsChallenge?>(size)
            8 -> arrayOfNulls<OUUserIdentification?>(size)
            9 -> arrayOfNulls<OpeningHour?>(size)
            10 -> arrayOfNulls<ScheduleErrorMessages?>(size)
            11 -> arrayOfNulls<ScheduleSelected?>(size)
            12 -> arrayOfNulls<SchedulerItemSelected?>(size)
            13 -> arrayOfNulls<com.quanerex.android.scanner.base.internal.ui.ChipState?>(size)
            14 -> arrayOfNulls<com.quanerex.android.scanner.base.internal.ui.OverlaySavedState?>(size)
            15 -> arrayOfNulls<com.quanerex.android.scanner.base.ui.BoundingBox?>(size)
            16 -> arrayOfNulls<com.quanerex.android.scanner.base.ui.DataResult?>(size)
            17 -> arrayOfNulls<com.quanerex.android.scanner.base.ui.FrameMetadata?>(size)
            18 -> arrayOfNulls<com.quanerex.android.scanner.base.ui.ScannerResult?>(size)
            19 -> arrayOfNulls<com.quanerex.android.scanner.base.ui.ScannerSavedState?>(size)
            20 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.AssociateToken?>(size)
            21 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest?>(size)
            22 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse?>(size)
            23 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.AttestToken?>(size)
            24 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest?>(size)
            25 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed?>(size)
            26 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.Nonce?>(size)
            27 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.PiToken?>(size)
            28 -> arrayOfNulls<com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse?>(size)
            else -> arrayOfNulls<com.quanerex.android.security.security_preferences.ValidationRequest?>(size)
        }
    }
}
