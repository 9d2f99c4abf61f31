/*
 * Implements Parcelable.Creator for many model classes in one class, choosing the class from the
 * integer given at construction. createFromParcel runs the constructor that create picks, and
 * newArray allocates a null-filled typed array through createArray. Both methods switch on the
 * same type value, so each index must name the same class in both tables. The casts to T are
 * unchecked, so each caller must pair an index with the matching T, as DetailRowComponentDataDTO
 * does with 0.
 */
package com.tortadex.driver.model.components.detailrow

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO
import com.tortadex.driver.model.components.event.actions.ChangeEnableStatusAction
import com.tortadex.driver.model.components.event.actions.ChangeEnableStatusActionValue
import com.tortadex.driver.model.components.event.actions.ChangeVisibilityAction
import com.tortadex.driver.model.components.event.actions.ChangeVisibilityActionValue
import com.tortadex.driver.model.components.event.actions.ConnectionAction
import com.tortadex.driver.model.components.event.actions.ConnectionActionValue
import com.tortadex.driver.model.components.event.actions.OnEventActionValueDTO
import com.tortadex.driver.model.components.event.actions.UnknownEventAction
import com.tortadex.driver.model.components.form.FormComponentDTO
import com.tortadex.driver.model.components.form.FormComponentDataDTO
import com.tortadex.driver.model.components.header.detail.HeaderDetailComponentDTO
import com.tortadex.driver.model.components.header.detail.HeaderDetailComponentDataDTO
import com.tortadex.driver.model.components.header.list.HeaderComponentDTO
import com.tortadex.driver.model.components.header.list.HeaderComponentDataDTO
import com.tortadex.driver.model.components.header.list.LinkDataDTO
import com.tortadex.driver.model.components.header.profile.ProfileHeaderComponentDTO
import com.tortadex.driver.model.components.header.profile.ProfileHeaderComponentDataDTO
import com.tortadex.driver.model.components.historical.HistoricalListDTO
import com.tortadex.driver.model.components.image.ImageComponentDTO
import com.tortadex.driver.model.components.image.ImageComponentDataDTO
import com.tortadex.driver.model.components.list.CheckboxRowDTO
import com.tortadex.driver.model.components.list.CheckboxRowDataDTO
import com.tortadex.driver.model.components.list.InfoRowDTO
import com.tortadex.driver.model.components.list.InfoRowDataDTO
import com.tortadex.driver.model.components.list.ListComponentDTO
import com.tortadex.driver.model.components.list.TimerDataDTO
import com.tortadex.driver.model.components.list.TocInformationDTO

// Creator shared by several models; the type selects which model is built
class ModelParcelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {
    /**
     * Indexes 0 through 28 each hand the parcel to exactly one constructor, reading from the
     * parcel's current position.
     */
    private fun create(parcel: Parcel): Any = when (type) {
        // This is the branch used by DetailRowComponentDataDTO.CREATOR.
        0 -> DetailRowComponentDataDTO(parcel)
        1 -> ComponentObservedEventDTO(parcel)
        2 -> ComponentPostedEventDTO(parcel)
        3 -> ChangeEnableStatusAction(parcel)
        4 -> ChangeEnableStatusActionValue(parcel)
        5 -> ChangeVisibilityAction(parcel)
        6 -> ChangeVisibilityActionValue(parcel)
        7 -> ConnectionAction(parcel)
        8 -> ConnectionActionValue(parcel)
        9 -> OnEventActionValueDTO(parcel)
        10 -> UnknownEventAction(parcel)
        11 -> FormComponentDTO(parcel)
        12 -> FormComponentDataDTO(parcel)
        13 -> HeaderDetailComponentDTO(parcel)
        14 -> HeaderDetailComponentDataDTO(parcel)
        15 -> HeaderComponentDTO(parcel)
        16 -> HeaderComponentDataDTO(parcel)
        17 -> LinkDataDTO(parcel)
        18 -> ProfileHeaderComponentDTO(parcel)
        19 -> ProfileHeaderComponentDataDTO(parcel)
        20 -> HistoricalListDTO(parcel)
        21 -> ImageComponentDTO(parcel)
        22 -> ImageComponentDataDTO(parcel)
        23 -> CheckboxRowDTO(parcel)
        24 -> CheckboxRowDataDTO(parcel)
        25 -> InfoRowDTO(parcel)
        26 -> InfoRowDataDTO(parcel)
        27 -> ListComponentDTO(parcel)
        // 28 is the last explicit index. Any other value, negative numbers and anything above 28
        // included, falls through to TocInformationDTO, so an unknown type never throws here.
        28 -> TimerDataDTO(parcel)
        else -> TocInformationDTO(parcel)
    }

    /**
     * Mirrors create's index table so each array gets the runtime element type of the class create
     * would build. For example, type 0 with size 3 yields three nulls in an array typed
     * DetailRowComponentDataDTO.
     */
    private fun createArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<DetailRowComponentDataDTO>(size)
        1 -> arrayOfNulls<ComponentObservedEventDTO>(size)
        2 -> arrayOfNulls<ComponentPostedEventDTO>(size)
        3 -> arrayOfNulls<ChangeEnableStatusAction>(size)
        4 -> arrayOfNulls<ChangeEnableStatusActionValue>(size)
        5 -> arrayOfNulls<ChangeVisibilityAction>(size)
        6 -> arrayOfNulls<ChangeVisibilityActionValue>(size)
        7 -> arrayOfNulls<ConnectionAction>(size)
        8 -> arrayOfNulls<ConnectionActionValue>(size)
        9 -> arrayOfNulls<OnEventActionValueDTO>(size)
        10 -> arrayOfNulls<UnknownEventAction>(size)
        11 -> arrayOfNulls<FormComponentDTO>(size)
        12 -> arrayOfNulls<FormComponentDataDTO>(size)
        13 -> arrayOfNulls<HeaderDetailComponentDTO>(size)
        14 -> arrayOfNulls<HeaderDetailComponentDataDTO>(size)
        15 -> arrayOfNulls<HeaderComponentDTO>(size)
        16 -> arrayOfNulls<HeaderComponentDataDTO>(size)
        17 -> arrayOfNulls<LinkDataDTO>(size)
        18 -> arrayOfNulls<ProfileHeaderComponentDTO>(size)
        19 -> arrayOfNulls<ProfileHeaderComponentDataDTO>(size)
        20 -> arrayOfNulls<HistoricalListDTO>(size)
        21 -> arrayOfNulls<ImageComponentDTO>(size)
        22 -> arrayOfNulls<ImageComponentDataDTO>(size)
        23 -> arrayOfNulls<CheckboxRowDTO>(size)
        24 -> arrayOfNulls<CheckboxRowDataDTO>(size)
        25 -> arrayOfNulls<InfoRowDTO>(size)
        26 -> arrayOfNulls<InfoRowDataDTO>(size)
        27 -> arrayOfNulls<ListComponentDTO>(size)
        // As in create, values outside 0 to 28 produce a TocInformationDTO array.
        28 -> arrayOfNulls<TimerDataDTO>(size)
        else -> arrayOfNulls<TocInformationDTO>(size)
    }

    /**
     * Under type erasure this cast is not checked. A T that differs from the class chosen by type
     * is therefore not caught here and appears as a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * With T erased, casting the typed array to Array<T?> never fails. The array keeps its
     * specific element type for callers that store into it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = createArray(size) as Array<T?>
}
