/*
 * Implements Parcelable.Creator once for many model classes: an integer fixed at construction
 * picks, through parallel when branches, which class newArray allocates and which createFromParcel
 * builds. Each model's CREATOR passes its own index, such as 5, 6 and 7 for the three models
 * above, so newArray and createFromParcel must stay in step for every index. Some branches read
 * fields inline in the order the model wrote them, and others hand the Parcel to the model's own
 * constructor. Any index from 0 to 28 is listed explicitly, and any other value falls through to
 * the final else branch.
 */
package com.quanerex.android.security_two_fa.faceauth.domine.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.security_two_fa.totpinapp.model.Error
import com.quanerex.android.security_two_fa.totpinapp.model.Flow
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingBarDto
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingCircleDto
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingDotDto
import com.quanerex.android.transitions.TransitionsBehaviour
import com.quanerex.android.transitions.TransitionsOptions
import com.quanerex.android.ui.legacy.widgets.viewpager.indicators.IndicatorSavedState
import com.quanerex.android.ui.widgets.WidgetSavedState
import com.quanerex.android.user_blocker.behaviours.UserBlockerBehaviour
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.notificationcenter.events.NotificationCenterDeleteFail
import com.quanerex.notificationcenter.events.NotificationCenterSwipeConfirmed
import com.quanerex.notificationcenter.mvp.model.Action
import com.quanerex.notificationcenter.mvp.model.Bullet
import com.quanerex.notificationcenter.mvp.model.NotifCenterLabel
import com.quanerex.notificationcenter.mvp.model.NotifDto
import com.quanerex.notificationcenter.mvp.model.Picture
import com.quanerex.notificationcenter.mvp.model.bulletlist.NotifBulletListContentData
import com.quanerex.notificationcenter.mvp.model.picture.NotifPictureContentData
import com.quanerex.notificationcenter.mvp.model.purchase.NotifOrderContentData
import com.quanerex.notificationcenter.mvp.model.standard.NotifStandardContentData
import com.theartofdev.edmodo.cropper.g

/**
 * Creator shared by several parcelable models; [type] selects which model is created.
 */
open class ParcelableModelCreator<T>(
    private val type: Int
) : Parcelable.Creator<T> {

    /**
     * Example: type 6 with size 3 gives a three-slot array typed FAValidationRequestBody with all
     * slots null; the cast to Array<T?> is unchecked, so an index that does not match T fails only
     * where the caller uses the array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (type) {
        0 -> arrayOfNulls<FACreateRequestBody>(size)
        1 -> arrayOfNulls<FACreateResponse>(size)
        2 -> arrayOfNulls<FAError>(size)
        3 -> arrayOfNulls<FAOperation>(size)
        4 -> arrayOfNulls<FAOperationData>(size)
        5 -> arrayOfNulls<FARequestContext>(size)
        6 -> arrayOfNulls<FAValidationRequestBody>(size)
        7 -> arrayOfNulls<FAValidationResponse>(size)
        8 -> arrayOfNulls<Error>(size)
        9 -> arrayOfNulls<Flow>(size)
        10 -> arrayOfNulls<ShippingTrackingBarDto>(size)
        11 -> arrayOfNulls<ShippingTrackingCircleDto>(size)
        12 -> arrayOfNulls<ShippingTrackingDotDto>(size)
        13 -> arrayOfNulls<TransitionsBehaviour>(size)
        14 -> arrayOfNulls<IndicatorSavedState>(size)
        15 -> arrayOfNulls<WidgetSavedState>(size)
        16 -> arrayOfNulls<UserBlockerBehaviour>(size)
        17 -> arrayOfNulls<BlockerInfo>(size)
        18 -> arrayOfNulls<NotificationCenterDeleteFail>(size)
        19 -> arrayOfNulls<NotificationCenterSwipeConfirmed>(size)
        20 -> arrayOfNulls<Action>(size)
        21 -> arrayOfNulls<Bullet>(size)
        22 -> arrayOfNulls<NotifCenterLabel>(size)
        23 -> arrayOfNulls<NotifDto>(size)
        24 -> arrayOfNulls<Picture>(size)
        25 -> arrayOfNulls<NotifBulletListContentData>(size)
        26 -> arrayOfNulls<NotifPictureContentData>(size)
        27 -> arrayOfNulls<NotifOrderContentData>(size)
        28 -> arrayOfNulls<NotifStandardContentData>(size)
        else -> arrayOfNulls<g>(size)
    } as Array<T?>

    /**
     * Each inline branch must read exactly the values the model wrote, in the same order and with
     * the same types, because the Parcel is read sequentially and any slip misaligns every later
     * read; the result is cast to T without a check.
     */
    override fun createFromParcel(parcel: Parcel): T = when (type) {
        // The context comes first through the index 5 path (one Serializable), followed by a
        // nullable string.
        0 -> FACreateRequestBody(FARequestContext.CREATOR.createFromParcel(parcel), parcel.readString())
        1 -> FACreateResponse(parcel.readString(), parcel.readString())
        // Each nullable value is preceded by a presence int: for example, 1 then 404 yields 404,
        // while a lone 0 yields null and consumes no value. The list flag is followed by a count
        // and then that many FAOperation entries.
        2 -> FAError(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.run {
                // The list size is read once, then each element is read in sequence; a count of 0
                // gives an empty list, not null.
                List(readInt()) {
                    parcelableCreator<FAOperation>().createFromParcel(this)
                }
            }
        )
        // The nested FAOperationData is read through its own CREATOR, obtained via
        // kotlinx.parcelize's parcelableCreator.
        3 -> FAOperation(parcel.readString(), parcelableCreator<FAOperationData>().createFromParcel(parcel))
        // The boolean was stored as an int, and any non-zero value reads as true.
        4 -> FAOperationData(parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString())
        // This mirrors writeSerializable in FARequestContext.writeToParcel; if the object is not a
        // MobileDeviceProfileSession, the cast throws ClassCastException.
        5 -> FARequestContext(parcel.readSerializable() as MobileDeviceProfileSession)
        // The !! matches the non-null constructor parameters, so a null string in the parcel
        // throws NullPointerException.
        6 -> FAValidationRequestBody(FARequestContext.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
        7 -> FAValidationResponse(parcel.readString()!!)
        // The middle Int is guarded by a presence flag, so a non-zero flag is followed by the
        // actual value.
        8 -> Error(parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString())
        // Only the first string is asserted non-null; the final boolean is decoded from an int.
        9 -> Flow(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        // From here, most branches delegate to a Parcel constructor, so read order is owned by
        // that class, not by this creator.
        10 -> ShippingTrackingBarDto(parcel)
        11 -> ShippingTrackingCircleDto(parcel)
        12 -> ShippingTrackingDotDto(parcel)
        // No values are read for this type; it is rebuilt with defaults.
        13 -> TransitionsBehaviour()
        14 -> IndicatorSavedState(parcel)
        15 -> WidgetSavedState(parcel)
        16 -> UserBlockerBehaviour(parcel)
        // Reads, in order: two strings, three int-encoded booleans, one int and a Bundle.
        17 -> BlockerInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readBundle()
        )
        18 -> NotificationCenterDeleteFail(parcel)
        19 -> NotificationCenterSwipeConfirmed(parcel)
        20 -> Action(parcel)
        // Several branches pass null as a second constructor argument alongside the parcel.
        21 -> Bullet(parcel, null)
        22 -> NotifCenterLabel(parcel)
        23 -> NotifDto(parcel)
        24 -> Picture(parcel)
        25 -> NotifBulletListContentData(parcel)
        26 -> NotifPictureContentData(parcel)
        27 -> NotifOrderContentData(parcel, null)
        28 -> NotifStandardContentData(parcel, null)
        else -> g(parcel)
    } as T
}
