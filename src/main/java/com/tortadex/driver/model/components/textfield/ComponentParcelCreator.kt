/*
 * Rebuilds Parcelable models from a Parcel. The concrete class is picked by the integer kind fixed
 * when the creator is built. Each model's CREATOR companion passes its own index, for example 0
 * for TextFieldComponentDTO and 3 for TimerTitleHeaderComponentDataDTO. createFromParcel goes
 * through create, which calls that model's Parcel constructor. newArray goes through createArray,
 * which allocates a null-filled array of the matching element type. Because both results are cast
 * to T without a check, the kind given to the constructor is the only thing tying T to the class
 * that is actually built.
 */
package com.tortadex.driver.model.components.textfield

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.timertitle.TimerTitleHeaderComponentDTO
import com.tortadex.driver.model.components.timertitle.TimerTitleHeaderComponentDataDTO
import com.tortadex.driver.model.components.title.TitleHeaderComponentDTO
import com.tortadex.driver.model.components.title.TitleHeaderComponentDataDTO
import com.tortadex.driver.model.components.title.TitleHeaderLinkComponentDTO
import com.tortadex.driver.model.components.warning.WarningComponentDTO
import com.tortadex.driver.model.components.warning.WarningComponentDataDTO
import com.tortadex.driver.model.condition.ConditionDataDTO
import com.tortadex.driver.model.condition.actioncondition.ActionConditionResultDTO
import com.tortadex.driver.model.condition.actioncondition.LocationConditionDTO
import com.tortadex.driver.model.condition.actioncondition.LocationConditionDataDTO
import com.tortadex.driver.model.condition.actioncondition.UnknownCondition
import com.tortadex.driver.model.condition.switchdatacondition.SwitchDataConditionDataDTO
import com.tortadex.driver.model.customevent.CustomEventBaseDataDTO
import com.tortadex.driver.model.customevent.CustomEventDTO
import com.tortadex.driver.model.customevent.CustomEventDataDTO
import com.tortadex.driver.model.estimatedpackages.EstimatedPackagesDTO
import com.tortadex.driver.model.fleetnavigation.FleetTermsAndConditionsDTO
import com.tortadex.driver.model.list.DeliveryStepDTO
import com.tortadex.driver.model.list.LabelData
import com.tortadex.driver.model.list.ListStepDataDTO
import com.tortadex.driver.model.list.ModalDTO
import com.tortadex.driver.model.modal.ModalContentData
import com.tortadex.driver.model.signature.SignatureStepDTO
import com.tortadex.driver.model.step.ConnectionDTO
import com.tortadex.driver.model.step.DeeplinkStepDTO
import com.tortadex.driver.model.step.DeeplinkStepDataDTO
import com.tortadex.driver.model.step.DefaultStepDTO

/**
 * Parcelable creator shared by several model classes; [kind] selects which model it builds.
 */
class ComponentParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {
    /**
     * Maps kind to the model's Parcel constructor, which reads fields in the order that model's
     * writeToParcel wrote them. Any kind outside 0 to 28, including negative values, builds a
     * DefaultStepDTO.
     */
    private fun create(source: Parcel): Any {
        return when (kind) {
            // These indices must equal the numbers the models pass to their CREATOR, such as
            // TextFieldComponentDTO passing 0.
            0 -> TextFieldComponentDTO(source)
            1 -> TextFieldComponentDataDTO(source)
            2 -> TimerTitleHeaderComponentDTO(source)
            3 -> TimerTitleHeaderComponentDataDTO(source)
            4 -> TitleHeaderComponentDTO(source)
            5 -> TitleHeaderComponentDataDTO(source)
            6 -> TitleHeaderLinkComponentDTO(source)
            7 -> WarningComponentDTO(source)
            8 -> WarningComponentDataDTO(source)
            9 -> ConditionDataDTO(source)
            10 -> ActionConditionResultDTO(source)
            11 -> LocationConditionDTO(source)
            12 -> LocationConditionDataDTO(source)
            13 -> UnknownCondition(source)
            14 -> SwitchDataConditionDataDTO(source)
            15 -> CustomEventBaseDataDTO(source)
            16 -> CustomEventDTO(source)
            17 -> CustomEventDataDTO(source)
            18 -> EstimatedPackagesDTO(source)
            19 -> FleetTermsAndConditionsDTO(source)
            20 -> DeliveryStepDTO(source)
            21 -> LabelData(source)
            22 -> ListStepDataDTO(source)
            23 -> ModalDTO(source)
            24 -> ModalContentData(source)
            25 -> SignatureStepDTO(source)
            26 -> ConnectionDTO(source)
            27 -> DeeplinkStepDTO(source)
            // A model given a new index needs a matching branch here and in createArray, or it
            // falls through to DefaultStepDTO.
            28 -> DeeplinkStepDataDTO(source)
            else -> DefaultStepDTO(source)
        }
    }

    /**
     * Uses the same index table as create, and the two must stay aligned. For example, kind 1 with
     * size 4 returns four nulls in an array typed TextFieldComponentDataDTO.
     */
    private fun createArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<TextFieldComponentDTO>(size)
            1 -> arrayOfNulls<TextFieldComponentDataDTO>(size)
            2 -> arrayOfNulls<TimerTitleHeaderComponentDTO>(size)
            3 -> arrayOfNulls<TimerTitleHeaderComponentDataDTO>(size)
            4 -> arrayOfNulls<TitleHeaderComponentDTO>(size)
            5 -> arrayOfNulls<TitleHeaderComponentDataDTO>(size)
            6 -> arrayOfNulls<TitleHeaderLinkComponentDTO>(size)
            7 -> arrayOfNulls<WarningComponentDTO>(size)
            8 -> arrayOfNulls<WarningComponentDataDTO>(size)
            9 -> arrayOfNulls<ConditionDataDTO>(size)
            10 -> arrayOfNulls<ActionConditionResultDTO>(size)
            11 -> arrayOfNulls<LocationConditionDTO>(size)
            12 -> arrayOfNulls<LocationConditionDataDTO>(size)
            13 -> arrayOfNulls<UnknownCondition>(size)
            14 -> arrayOfNulls<SwitchDataConditionDataDTO>(size)
            15 -> arrayOfNulls<CustomEventBaseDataDTO>(size)
            16 -> arrayOfNulls<CustomEventDTO>(size)
            17 -> arrayOfNulls<CustomEventDataDTO>(size)
            18 -> arrayOfNulls<EstimatedPackagesDTO>(size)
            19 -> arrayOfNulls<FleetTermsAndConditionsDTO>(size)
            20 -> arrayOfNulls<DeliveryStepDTO>(size)
            21 -> arrayOfNulls<LabelData>(size)
            22 -> arrayOfNulls<ListStepDataDTO>(size)
            23 -> arrayOfNulls<ModalDTO>(size)
            24 -> arrayOfNulls<ModalContentData>(size)
            25 -> arrayOfNulls<SignatureStepDTO>(size)
            26 -> arrayOfNulls<ConnectionDTO>(size)
            27 -> arrayOfNulls<DeeplinkStepDTO>(size)
            28 -> arrayOfNulls<DeeplinkStepDataDTO>(size)
            else -> arrayOfNulls<DefaultStepDTO>(size)
        }
    }

    /**
     * T is erased at runtime, so this cast checks nothing here. A kind that does not match T only
     * fails later, where the caller uses the value as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * Array<T?> erases to an Object array, so this cast accepts any reference array that
     * createArray returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = createArray(size) as Array<T?>
}
