/*
 * Serves as one Parcelable.Creator for many classes, with the integer type choosing which class is
 * rebuilt. create reads that class's fields straight from the parcel in a fixed order, and
 * createArray allocates a typed array for the same number. The public overrides only cast those
 * results to T. Nested objects are read inline, either by a new ParcelCreator for another type
 * number or by the nested class's own CREATOR, so the order of every read must match the order in
 * which the data was written.
 */
package com.tortadex.driver.view.components.selectors

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.accountrecovery.data.model.ChallengeInfo
import com.quanerex.android.accountrecovery.data.model.PendingChallenge
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptCreationRequest
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.data.model.RecoveryDeleteResponse
import com.quanerex.android.accountrecovery.data.model.RecoveryOnHoldValidateResponse
import com.quanerex.android.accountrecovery.data.model.RecoveryUpdateRequest
import com.quanerex.android.accountrecovery.data.model.User
import com.quanerex.android.action.bar.andes.AndesHeaderBehaviour
import com.quanerex.android.action.bar.header.HeaderActionBarBehaviour
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeChannelType
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationRequestBody
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationResponseStatus
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVContactPreference
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreateNewRequestBody
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreateNewRequestFlow
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreatedNewResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVMessagesAnimation
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVMessagesAnimationDuration
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVMessagesSendCodeResponse
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVNavigationRequest
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPhone
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVPhoneFormat
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRequestPhone
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRetryOptions

class ParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {

    /**
     * Every branch consumes the parcel in sequence with no field tags, so reading one field too
     * many or too few shifts every later read and can make the rest fail.
     */
    private fun create(parcel: Parcel): Any? {
        return when (type) {
            // Types 0 and 13 to 18 pass the parcel to the class's own constructor, which does its
            // own reading.
            0 -> SavedTagState(parcel)
            1 -> com.quanerex.android.accountrecovery.data.model.ChallengeInfo(parcel.readString())
            // The ChallengeInfo follows the string directly, read the same way as type 1, so the
            // nested object has no presence marker before it.
            2 -> PendingChallenge(parcel.readString(), ParcelCreator<ChallengeInfo>(1).createFromParcel(parcel))
            3 -> RecoveryAttemptCreationRequest(parcel.readString(), parcel.readString())
            // Type 4 reads id, then User, then a count, then that many type 2 records, then an
            // attempts int; with count 2 the loop reads two pairs of strings before attempts,
            // while a negative count makes the ArrayList constructor throw
            // IllegalArgumentException.
            4 -> {
                val id = parcel.readString()
                val user = User.CREATOR.createFromParcel(parcel)
                val count = parcel.readInt()
                val challenges = ArrayList<PendingChallenge>(count)
                repeat(count) { challenges.add(ParcelCreator<PendingChallenge>(2).createFromParcel(parcel)) }
                val attempts = parcel.readInt()
                RecoveryAttemptStatusResponse(id, user, challenges, attempts)
            }
            5 -> RecoveryDeleteResponse(parcel.readString())
            // Two ints: any nonzero first value becomes true, and the second is kept as read.
            6 -> RecoveryOnHoldValidateResponse(parcel.readInt() != 0, parcel.readInt())
            7 -> {
                val id = parcel.readString()
                // An int flag comes first: nonzero means a DataUpdate follows, while 0 gives null
                // and nothing more is read.
                val update = if (parcel.readInt() != 0) {
                    RecoveryUpdateRequest.DataUpdate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                RecoveryUpdateRequest(id, update)
            }
            // Booleans in this scheme travel as ints, nonzero meaning true.
            8 -> User(parcel.readString(), parcel.readInt() != 0)
            // Types 9 to 11 read nothing from the parcel and return a new instance each time.
            9 -> AndesHeaderBehaviour()
            10 -> HeaderActionBarBehaviour()
            11 -> ActionBarBehaviour()
            // Type 12 has no parcel form; both create and createArray throw IllegalStateException
            // for it.
            12 -> throw IllegalStateException("createFromParcel: This class is not parcelable")
            13 -> com.quanerex.android.addresses.core.presentation.widgets.states.AddressesCheckboxSavedState(parcel)
            14 -> com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState(parcel)
            15 -> com.quanerex.android.addresses.core.presentation.widgets.states.AddressesRadioGroupSavedState(parcel)
            16 -> com.quanerex.android.addresses.core.presentation.widgets.states.AddressesSelectorMapSavedState(parcel)
            17 -> com.quanerex.android.addresses.core.presentation.widgets.states.AddressesTextFieldSavedState(parcel)
            18 -> AnalyticsBehaviour(parcel)
            19 -> {
                // Type 19 reads a flag int, then the parent state through readParcelable with the
                // class loader of the saved-state class, so the framework can resolve the nested
                // Parcelable class; that state may be null.
                val flag = parcel.readInt() != 0
                val superState = parcel.readParcelable<Parcelable>(
                    com.quanerex.android.andesui.button.AndesButtonSavedState::class.java.classLoader
                )
                com.quanerex.android.andesui.button.AndesButtonSavedState(flag, superState)
            }
            // Type 20 reads five strings and then the parent state; the !! on each string means a
            // null in any of the five throws NullPointerException.
            20 -> {
                val first = parcel.readString()
                val second = parcel.readString()
                val third = parcel.readString()
                val fourth = parcel.readString()
                val fifth = parcel.readString()
                val superState = parcel.readParcelable<Parcelable>(
                    com.quanerex.android.andesui.textfield.TextfieldSavedState::class.java.classLoader
                )
                com.quanerex.android.andesui.textfield.TextfieldSavedState(first!!, second!!, third!!, fourth!!, fifth!!, superState)
            }
            // Type 21 is a string followed by an inline request context read through its CREATOR.
            21 -> PVCodeValidationRequestBody(
                parcel.readString(),
                com.quanerex.android.authchallenges.phonevalidation.data.model.PVRequestContext.CREATOR.createFromParcel(parcel)
            )
            // Enums travel by name and come back through valueOf, so an unknown name throws
            // IllegalArgumentException and a null name throws NullPointerException.
            22 -> PVCodeValidationResponse(
                PVCodeValidationResponseStatus.valueOf(parcel.readString()!!),
                parcel.readString()
            )
            // Type 23 reads, in order, the flow name, navigation, request context, phone and a
            // value string, then an optional contact preference.
            23 -> {
                val flow = PVCreateNewRequestFlow.valueOf(parcel.readString()!!)
                val navigation = PVNavigationRequest.CREATOR.createFromParcel(parcel)
                val requestData =
                    com.quanerex.android.authchallenges.phonevalidation.data.model.PVRequestContext.CREATOR.createFromParcel(parcel)
                val phone = PVRequestPhone.CREATOR.createFromParcel(parcel)
                val value = parcel.readString()
                // Same presence pattern as type 7: a nonzero int means an enum name follows, 0
                // means null.
                val preference = if (parcel.readInt() != 0) {
                    PVContactPreference.valueOf(parcel.readString()!!)
                } else {
                    null
                }
                PVCreateNewRequestBody(flow, navigation, requestData, phone, value, preference)
            }
            // Type 24 reads a counted list of channel names, then id, phone and value, then an
            // optional channel behind a flag, then a counted list of messages; with channelCount 2
            // and messageCount 1, two names are read first and a single message record comes last.
            24 -> {
                val channelCount = parcel.readInt()
                val channels = ArrayList<PVCodeChannelType>(channelCount)
                repeat(channelCount) { channels.add(PVCodeChannelType.valueOf(parcel.readString()!!)) }
                val id = parcel.readString()
                val phone = PVPhone.CREATOR.createFromParcel(parcel)
                val value = parcel.readString()
                val channel = if (parcel.readInt() != 0) {
                    PVCodeChannelType.valueOf(parcel.readString()!!)
                } else {
                    null
                }
                val messageCount = parcel.readInt()
                val messages = ArrayList<PVMessagesSendCodeResponse>(messageCount)
                repeat(messageCount) { messages.add(PVMessagesSendCodeResponse.CREATOR.createFromParcel(parcel)) }
                PVCreatedNewResponse(channels, id, phone, value, channel, messages)
            }
            // Type 25 holds one duration, read inline exactly as type 26 would read it.
            25 -> PVMessagesAnimation(PVMessagesAnimationDuration.CREATOR.createFromParcel(parcel))
            26 -> PVMessagesAnimationDuration(parcel.readInt())
            // Type 27 reads a channel name and an int, then retry options, then an animation laid
            // out as in type 25.
            27 -> PVMessagesSendCodeResponse(
                PVCodeChannelType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                PVRetryOptions.CREATOR.createFromParcel(parcel),
                PVMessagesAnimation.CREATOR.createFromParcel(parcel)
            )
            // Type 28 is four strings read in order.
            28 -> PVNavigationRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            else -> PVPhone(
                parcel.readString(),
                PVPhoneFormat.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }
    }

    /**
     * Uses the same numbering as create and returns an array of the given size filled with nulls;
     * a negative size throws NegativeArraySizeException, and every type above 28 or below 0 gets
     * an array of PVPhone, matching the fallback in create.
     */
    private fun createArray(size: Int): Array<out Any?>? {
        return when (type) {
            0 -> arrayOfNulls<SavedTagState?>(size)
            1 -> arrayOfNulls<ChallengeInfo?>(size)
            2 -> arrayOfNulls<PendingChallenge?>(size)
            3 -> arrayOfNulls<RecoveryAttemptCreationRequest?>(size)
            4 -> arrayOfNulls<RecoveryAttemptStatusResponse?>(size)
            5 -> arrayOfNulls<RecoveryDeleteResponse?>(size)
            6 -> arrayOfNulls<RecoveryOnHoldValidateResponse?>(size)
            7 -> arrayOfNulls<RecoveryUpdateRequest?>(size)
            8 -> arrayOfNulls<User?>(size)
            9 -> arrayOfNulls<AndesHeaderBehaviour?>(size)
            10 -> arrayOfNulls<HeaderActionBarBehaviour?>(size)
            11 -> arrayOfNulls<ActionBarBehaviour?>(size)
            12 -> throw IllegalStateException("newArray: This class is not parcelable")
            13 -> arrayOfNulls<com.quanerex.android.addresses.core.presentation.widgets.states.AddressesCheckboxSavedState?>(size)
            14 -> arrayOfNulls<com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState?>(size)
            15 -> arrayOfNulls<com.quanerex.android.addresses.core.presentation.widgets.states.AddressesRadioGroupSavedState?>(size)
            16 -> arrayOfNulls<com.quanerex.android.addresses.core.presentation.widgets.states.AddressesSelectorMapSavedState?>(size)
            17 -> arrayOfNulls<com.quanerex.android.addresses.core.presentation.widgets.states.AddressesTextFieldSavedState?>(size)
            18 -> arrayOfNulls<AnalyticsBehaviour?>(size)
            19 -> arrayOfNulls<com.quanerex.android.andesui.button.AndesButtonSavedState?>(size)
            20 -> arrayOfNulls<com.quanerex.android.andesui.textfield.TextfieldSavedState?>(size)
            21 -> arrayOfNulls<PVCodeValidationRequestBody?>(size)
            22 -> arrayOfNulls<PVCodeValidationResponse?>(size)
            23 -> arrayOfNulls<PVCreateNewRequestBody?>(size)
            24 -> arrayOfNulls<PVCreatedNewResponse?>(size)
            25 -> arrayOfNulls<PVMessagesAnimation?>(size)
            26 -> arrayOfNulls<PVMessagesAnimationDuration?>(size)
            27 -> arrayOfNulls<PVMessagesSendCodeResponse?>(size)
            28 -> arrayOfNulls<PVNavigationRequest?>(size)
            else -> arrayOfNulls<PVPhone?>(size)
        }
    }

    /**
     * The cast is unchecked because T is erased, so a creator built with a type number that does
     * not match T raises ClassCastException only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = createArray(size) as Array<T?>
}
