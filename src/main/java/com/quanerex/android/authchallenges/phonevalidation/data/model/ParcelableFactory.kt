/*
 * One Parcelable.Creator class serves many model classes. Each model's CREATOR is built with its
 * own number, and createFromParcel and newArray switch on that number to pick the class. A Parcel
 * has no field names, only a read position, so each branch reads fields in exactly the order the
 * matching writeToParcel wrote them. Models nested inline are read by calling the nested class's
 * creator at the current position. A new model needs the same number in its CREATOR and in both
 * when blocks.
 */
package com.quanerex.android.authchallenges.phonevalidation.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import com.quanerex.android.authentication.logout.domain.model.LogoutLegacyResponseBody
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestBody
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestData
import com.quanerex.android.authentication.logout.domain.model.LogoutRequestDataContext
import com.quanerex.android.authentication.logout.domain.model.LogoutResponseBody
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentGetPublicKeyResponse
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSavePublicKeyBody
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentUpdatePublicKeyBody
import com.quanerex.android.biometrics.sdk.behaviours.BiometricsBehaviour
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.behaviour.eventbus.EventBusWrapperBehaviour
import com.quanerex.android.commons.crashtracking.CrashTrackBehaviour
import com.quanerex.android.commons.utils.websec.SecurityDeeplinkDataBehaviour
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.drawer.behaviour.DrawerBehaviour
import com.quanerex.android.hub.data.model.AccessToken2
import com.quanerex.android.hub.data.model.ApplicationResource
import com.quanerex.android.hub.data.model.ClientState
import com.quanerex.android.hub.data.model.ContextualData
import com.quanerex.android.hub.data.model.ContextualParameters
import com.quanerex.android.hub.data.model.Cookie

/** Shared [Parcelable.Creator]; [kind] selects which model is created. */
class ParcelableFactory<T : Any>(val kind: Int) : Parcelable.Creator<T> {

    /**
     * Builds the model chosen by kind, starting at the parcel's current position. The !! reads
     * throw NullPointerException when a null string was written. valueOf throws
     * IllegalArgumentException for a name that matches no enum constant.
     */
    override fun createFromParcel(parcel: Parcel): T {
        return when (kind) {
            0 -> PVPhoneFormat(parcel.readString()!!, parcel.readString()!!) as T
            // The session was written with writeSerializable. The cast throws if the stored object
            // is null or of another class.
            1 -> PVRequestContext(parcel.readSerializable() as MobileDeviceProfileSession) as T
            2 -> PVRequestPhone(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0) as T
            3 -> PVRetryOptions(parcel.readInt() != 0) as T
            // No length or marker comes before the context. It starts right after the channel
            // name, so PVRequestContext.CREATOR, which is kind 1, reads it at that position.
            4 -> PVSendCodeViaChannelRequestBody(
                    PVCodeChannelType.valueOf(parcel.readString()!!),
                    PVRequestContext.CREATOR.createFromParcel(parcel)
                ) as T
            5 -> PVSendCodeViaChannelResponse(
                    PVCodeChannelType.valueOf(parcel.readString()!!),
                    (0 until parcel.readInt()).map {
                        // Runs once per counted element. Arguments are evaluated left to right, so
                        // the order is channel name, count, names, length. A count of 0 reads no
                        // names.
                        PVCodeChannelType.valueOf(parcel.readString()!!)
                    },
                    parcel.readInt()
                ) as T
            6 -> PVServerError(PVServerErrorCode.valueOf(parcel.readString()!!), parcel.readString()) as T
            // Kinds 7 and 17 both read a string and a boolean int but build two different classes
            // with the same simple name. Kind 17 spells out its package because the import names
            // the other class.
            7 -> FeatureFlagFeatureEnabledResponse(parcel.readString(), parcel.readInt() != 0) as T
            8 -> LogoutLegacyResponseBody(parcel.readInt() != 0) as T
            9 -> LogoutRequestBody(parcel.readString(), parcelableCreator<LogoutRequestData>().createFromParcel(parcel)) as T
            // An int flag comes before the optional context. A nonzero flag means a context
            // follows and is read inline; zero means none was written, and null is passed.
            10 -> LogoutRequestData(parcel.readString(), if (parcel.readInt() != 0) parcelableCreator<LogoutRequestDataContext>().createFromParcel(parcel) else null) as T
            11 -> LogoutRequestDataContext(parcel.readString(), parcel.readString()) as T
            12 -> LogoutResponseBody(parcel.readString()) as T
            13 -> EnrollmentGetPublicKeyResponse(parcel.readString(), parcel.readString()) as T
            // Five strings come first, then a string list stored as a count and its elements.
            // createStringArrayList returns null for a count of -1.
            14 -> EnrollmentSavePublicKeyBody(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.createStringArrayList()) as T
            15 -> EnrollmentSession(parcel.readString(), parcel.readString(), parcel.createStringArrayList()) as T
            16 -> EnrollmentUpdatePublicKeyBody(parcel.readString(), parcel.createStringArrayList()) as T
            17 -> com.quanerex.android.authentication_enrollment.data.model.FeatureFlagFeatureEnabledResponse(parcel.readString(), parcel.readInt() != 0) as T
            // Kinds 18 to 21 hand the parcel to the class's own constructor, which reads its
            // fields itself.
            18 -> BiometricsBehaviour(parcel) as T
            19 -> CollaboratorsShieldBehaviour(parcel) as T
            20 -> EventBusWrapperBehaviour(parcel) as T
            21 -> CrashTrackBehaviour(parcel) as T
            22 ->
                {
                    // One int is read and dropped, which moves the read position past it. The
                    // object is then built with no arguments.
                    parcel.readInt()
                    SecurityDeeplinkDataBehaviour() as T
                }
            23 -> DrawerBehaviour() as T
            // The application resource follows the string inline and is read through
            // ApplicationResource.CREATOR at that position. Kind 27 reads its parameters the same
            // way.
            24 -> AccessToken2(parcel.readString(), ApplicationResource.CREATOR.createFromParcel(parcel)) as T
            25 -> ApplicationResource(parcel.readLong(), parcel.readString(), parcel.readString()) as T
            26 -> ClientState(parcel.readString()) as T
            27 -> ContextualData(parcel.readString(), ContextualParameters.CREATOR.createFromParcel(parcel)) as T
            // Kind 28 reads two strings. Any kind outside 0 to 28, negatives included, reaches the
            // else branch after it and is read as a Cookie of three strings.
            28 -> ContextualParameters(parcel.readString(), parcel.readString()) as T
            else -> Cookie(parcel.readString(), parcel.readString(), parcel.readString()) as T
        }
    }

    /**
     * Gives an array of nulls whose element class is the one kind selects, using the same mapping
     * as createFromParcel. T is erased, so the cast to Array<T> is not checked at run time. For
     * that reason kind must match the class that holds this creator.
     */
    override fun newArray(size: Int): Array<T> {
        return when (kind) {
            0 -> arrayOfNulls<PVPhoneFormat>(size)
            1 -> arrayOfNulls<PVRequestContext>(size)
            2 -> arrayOfNulls<PVRequestPhone>(size)
            3 -> arrayOfNulls<PVRetryOptions>(size)
            4 -> arrayOfNulls<PVSendCodeViaChannelRequestBody>(size)
            5 -> arrayOfNulls<PVSendCodeViaChannelResponse>(size)
            6 -> arrayOfNulls<PVServerError>(size)
            7 -> arrayOfNulls<FeatureFlagFeatureEnabledResponse>(size)
            8 -> arrayOfNulls<LogoutLegacyResponseBody>(size)
            9 -> arrayOfNulls<LogoutRequestBody>(size)
            10 -> arrayOfNulls<LogoutRequestData>(size)
            11 -> arrayOfNulls<LogoutRequestDataContext>(size)
            12 -> arrayOfNulls<LogoutResponseBody>(size)
            13 -> arrayOfNulls<EnrollmentGetPublicKeyResponse>(size)
            14 -> arrayOfNulls<EnrollmentSavePublicKeyBody>(size)
            15 -> arrayOfNulls<EnrollmentSession>(size)
            16 -> arrayOfNulls<EnrollmentUpdatePublicKeyBody>(size)
            17 -> arrayOfNulls<com.quanerex.android.authentication_enrollment.data.model.FeatureFlagFeatureEnabledResponse>(size)
            18 -> arrayOfNulls<BiometricsBehaviour>(size)
            19 -> arrayOfNulls<CollaboratorsShieldBehaviour>(size)
            20 -> arrayOfNulls<EventBusWrapperBehaviour>(size)
            21 -> arrayOfNulls<CrashTrackBehaviour>(size)
            22 -> arrayOfNulls<SecurityDeeplinkDataBehaviour>(size)
            23 -> arrayOfNulls<DrawerBehaviour>(size)
            24 -> arrayOfNulls<AccessToken2>(size)
            25 -> arrayOfNulls<ApplicationResource>(size)
            26 -> arrayOfNulls<ClientState>(size)
            27 -> arrayOfNulls<ContextualData>(size)
            28 -> arrayOfNulls<ContextualParameters>(size)
            else -> arrayOfNulls<Cookie>(size)
        } as Array<T>
    }
}
