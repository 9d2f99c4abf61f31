/*
 * Builds every DTO listed below from a Parcel through one generic Parcelable.Creator, choosing the
 * type by an integer fixed at construction. Each DTO's CREATOR passes its own literal code. When
 * Android unparcels, createFromParcel sends the Parcel to the matching constructor, and newArray
 * makes an array whose runtime element type is that class. The literal in each DTO must equal the
 * private constant for its class here. If it does not, the unchecked cast to T hides the mismatch,
 * and a ClassCastException appears only where the caller uses the object.
 */
package com.tortadex.driver.model.components.action

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.constraints.DocumentFormatConstraint
import com.tortadex.driver.model.components.constraints.MatchConstraint
import com.tortadex.driver.model.components.constraints.MaxLengthConstraint
import com.tortadex.driver.model.components.constraints.MinLengthConstraint
import com.tortadex.driver.model.components.constraints.RegExConstraint
import com.tortadex.driver.model.components.constraints.RequiredConstraint
import com.tortadex.driver.model.components.deliveredheader.ConciliationSignatureHeaderComponentDTO
import com.tortadex.driver.model.components.deliveredheader.ConciliationSignatureHeaderComponentDataDTO
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDTO
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDataDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowActionDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowActionDataDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowDataDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowEndTripActionDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowEndTripActionDataDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowVisitedDTO
import com.tortadex.driver.model.components.deliverylist.DeliveryRowVisitedDataDTO
import com.tortadex.driver.model.components.deliverylist.ListDTO
import com.tortadex.driver.model.components.deliverylist.ListDataDTO
import com.tortadex.driver.model.components.detailrow.DetailRowComponentDTO

// One creator shared by several DTOs; creatorType selects which type is built.
class ParcelableCreatorFactory<T> : Parcelable.Creator<T> {
    /**
     * Set once in the constructor and never changed. Both create and createArray switch on it, so
     * a factory always produces one kind of object and arrays of that same kind.
     */
    val creatorType: Int

    /**
     * Maps creatorType to the constructor that reads the Parcel. For example, DeepLinkActionDTO's
     * CREATOR holds 3, which calls DeepLinkActionDTO(parcel). Any code not listed, such as 29 or
     * -1, falls through to DetailRowComponentDTO. A null parcel throws NullPointerException at the
     * !! in every branch.
     */
    private fun create(parcel: Parcel?): Any {
        return when (creatorType) {
            // Each branch passes the Parcel to the type's own constructor, which reads fields in
            // that type's order. A new DTO needs a constant, a branch here and a branch in
            // createArray.
            CIRCULAR_COMPONENT_GROUP_DATA_DTO -> CircularComponentGroupDataDTO(parcel!!)
            CONFIRM_MODAL_ACTION_DTO -> ConfirmModalActionDTO(parcel!!)
            CONFIRM_TOOLTIP_ACTION_DTO -> ConfirmTooltipActionDTO(parcel!!)
            DEEPLINK_ACTION_DTO -> DeepLinkActionDTO(parcel!!)
            FLOATING_ACTION_COMPONENT_DTO -> FloatingActionComponentDTO(parcel!!)
            LOGOUT_ACTION_DTO -> LogoutActionDTO(parcel!!)
            SHOW_MODAL_ACTION_DTO -> ShowModalActionDTO(parcel!!)
            SIMPLE_ACTION_DTO -> SimpleActionDTO(parcel!!)
            SIMPLE_ACTION_DATA_DTO -> SimpleActionDataDTO(parcel!!)
            DOCUMENT_FORMAT_CONSTRAINT -> DocumentFormatConstraint(parcel!!)
            MATCH_CONSTRAINT -> MatchConstraint(parcel!!)
            MAX_LENGTH_CONSTRAINT -> MaxLengthConstraint(parcel!!)
            MIN_LENGTH_CONSTRAINT -> MinLengthConstraint(parcel!!)
            REG_EX_CONSTRAINT -> RegExConstraint(parcel!!)
            REQUIRED_CONSTRAINT -> RequiredConstraint(parcel!!)
            CONCILIATION_SIGNATURE_HEADER_COMPONENT_DTO -> ConciliationSignatureHeaderComponentDTO(parcel!!)
            CONCILIATION_SIGNATURE_HEADER_COMPONENT_DATA_DTO -> ConciliationSignatureHeaderComponentDataDTO(parcel!!)
            SIGNATURE_HEADER_COMPONENT_DTO -> SignatureHeaderComponentDTO(parcel!!)
            SIGNATURE_HEADER_COMPONENT_DATA_DTO -> SignatureHeaderComponentDataDTO(parcel!!)
            DELIVERY_ROW_ACTION_DTO -> DeliveryRowActionDTO(parcel!!)
            DELIVERY_ROW_ACTION_DATA_DTO -> DeliveryRowActionDataDTO(parcel!!)
            DELIVERY_ROW_DTO -> DeliveryRowDTO(parcel!!)
            DELIVERY_ROW_DATA_DTO -> DeliveryRowDataDTO(parcel!!)
            DELIVERY_ROW_END_TRIP_ACTION_DTO -> DeliveryRowEndTripActionDTO(parcel!!)
            DELIVERY_ROW_END_TRIP_ACTION_DATA_DTO -> DeliveryRowEndTripActionDataDTO(parcel!!)
            DELIVERY_ROW_VISITED_DTO -> DeliveryRowVisitedDTO(parcel!!)
            DELIVERY_ROW_VISITED_DATA_DTO -> DeliveryRowVisitedDataDTO(parcel!!)
            LIST_DTO -> ListDTO(parcel!!)
            LIST_DATA_DTO -> ListDataDTO(parcel!!)
            else -> DetailRowComponentDTO(parcel!!)
        }
    }

    /**
     * Kotlin cannot make an Array<T> for a non-reified T, so each branch names its concrete class.
     * That gives the array the same runtime element type as the objects that create builds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createArray(size: Int): Array<out Any?> {
        // The branches must mirror create exactly. If create builds one class and this builds an
        // array of another, storing unparcelled elements into the array fails with
        // ArrayStoreException.
        return when (creatorType) {
            CIRCULAR_COMPONENT_GROUP_DATA_DTO -> arrayOfNulls<CircularComponentGroupDataDTO?>(size)
            CONFIRM_MODAL_ACTION_DTO -> arrayOfNulls<ConfirmModalActionDTO?>(size)
            CONFIRM_TOOLTIP_ACTION_DTO -> arrayOfNulls<ConfirmTooltipActionDTO?>(size)
            DEEPLINK_ACTION_DTO -> arrayOfNulls<DeepLinkActionDTO?>(size)
            FLOATING_ACTION_COMPONENT_DTO -> arrayOfNulls<FloatingActionComponentDTO?>(size)
            LOGOUT_ACTION_DTO -> arrayOfNulls<LogoutActionDTO?>(size)
            SHOW_MODAL_ACTION_DTO -> arrayOfNulls<ShowModalActionDTO?>(size)
            SIMPLE_ACTION_DTO -> arrayOfNulls<SimpleActionDTO?>(size)
            SIMPLE_ACTION_DATA_DTO -> arrayOfNulls<SimpleActionDataDTO?>(size)
            DOCUMENT_FORMAT_CONSTRAINT -> arrayOfNulls<DocumentFormatConstraint?>(size)
            MATCH_CONSTRAINT -> arrayOfNulls<MatchConstraint?>(size)
            MAX_LENGTH_CONSTRAINT -> arrayOfNulls<MaxLengthConstraint?>(size)
            MIN_LENGTH_CONSTRAINT -> arrayOfNulls<MinLengthConstraint?>(size)
            REG_EX_CONSTRAINT -> arrayOfNulls<RegExConstraint?>(size)
            REQUIRED_CONSTRAINT -> arrayOfNulls<RequiredConstraint?>(size)
            CONCILIATION_SIGNATURE_HEADER_COMPONENT_DTO -> arrayOfNulls<ConciliationSignatureHeaderComponentDTO?>(size)
            CONCILIATION_SIGNATURE_HEADER_COMPONENT_DATA_DTO -> arrayOfNulls<ConciliationSignatureHeaderComponentDataDTO?>(size)
            SIGNATURE_HEADER_COMPONENT_DTO -> arrayOfNulls<SignatureHeaderComponentDTO?>(size)
            SIGNATURE_HEADER_COMPONENT_DATA_DTO -> arrayOfNulls<SignatureHeaderComponentDataDTO?>(size)
            DELIVERY_ROW_ACTION_DTO -> arrayOfNulls<DeliveryRowActionDTO?>(size)
            DELIVERY_ROW_ACTION_DATA_DTO -> arrayOfNulls<DeliveryRowActionDataDTO?>(size)
            DELIVERY_ROW_DTO -> arrayOfNulls<DeliveryRowDTO?>(size)
            DELIVERY_ROW_DATA_DTO -> arrayOfNulls<DeliveryRowDataDTO?>(size)
            DELIVERY_ROW_END_TRIP_ACTION_DTO -> arrayOfNulls<DeliveryRowEndTripActionDTO?>(size)
            DELIVERY_ROW_END_TRIP_ACTION_DATA_DTO -> arrayOfNulls<DeliveryRowEndTripActionDataDTO?>(size)
            DELIVERY_ROW_VISITED_DTO -> arrayOfNulls<DeliveryRowVisitedDTO?>(size)
            DELIVERY_ROW_VISITED_DATA_DTO -> arrayOfNulls<DeliveryRowVisitedDataDTO?>(size)
            LIST_DTO -> arrayOfNulls<ListDTO?>(size)
            LIST_DATA_DTO -> arrayOfNulls<ListDataDTO?>(size)
            else -> arrayOfNulls<DetailRowComponentDTO?>(size)
        } as Array<Any?>
    }

    /**
     * Takes one of the companion's codes. Nothing checks the value, so an unknown code is only
     * noticed when create falls back to DetailRowComponentDTO.
     */
    constructor(creatorType: Int) {
        this.creatorType = creatorType
    }

    /**
     * The codes are private, so each DTO's CREATOR repeats the number as a literal. Renumbering
     * any constant breaks the class whose literal still holds the old value.
     */
    companion object {
        private const val CIRCULAR_COMPONENT_GROUP_DATA_DTO = 0
        private const val CONFIRM_MODAL_ACTION_DTO = 1
        private const val CONFIRM_TOOLTIP_ACTION_DTO = 2
        private const val DEEPLINK_ACTION_DTO = 3
        private const val FLOATING_ACTION_COMPONENT_DTO = 4
        private const val LOGOUT_ACTION_DTO = 5
        private const val SHOW_MODAL_ACTION_DTO = 6
        private const val SIMPLE_ACTION_DTO = 7
        private const val SIMPLE_ACTION_DATA_DTO = 8
        private const val DOCUMENT_FORMAT_CONSTRAINT = 9
        private const val MATCH_CONSTRAINT = 10
        private const val MAX_LENGTH_CONSTRAINT = 11
        private const val MIN_LENGTH_CONSTRAINT = 12
        private const val REG_EX_CONSTRAINT = 13
        private const val REQUIRED_CONSTRAINT = 14
        private const val CONCILIATION_SIGNATURE_HEADER_COMPONENT_DTO = 15
        private const val CONCILIATION_SIGNATURE_HEADER_COMPONENT_DATA_DTO = 16
        private const val SIGNATURE_HEADER_COMPONENT_DTO = 17
        private const val SIGNATURE_HEADER_COMPONENT_DATA_DTO = 18
        private const val DELIVERY_ROW_ACTION_DTO = 19
        private const val DELIVERY_ROW_ACTION_DATA_DTO = 20
        private const val DELIVERY_ROW_DTO = 21
        private const val DELIVERY_ROW_DATA_DTO = 22
        private const val DELIVERY_ROW_END_TRIP_ACTION_DTO = 23
        private const val DELIVERY_ROW_END_TRIP_ACTION_DATA_DTO = 24
        private const val DELIVERY_ROW_VISITED_DTO = 25
        private const val DELIVERY_ROW_VISITED_DATA_DTO = 26
        private const val LIST_DTO = 27
        private const val LIST_DATA_DTO = 28
    }

    /**
     * The cast to T is erased at runtime, so a creatorType that does not match T is not caught
     * here. It only fails later, at the caller's use of the returned object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel?): T = create(parcel) as T

    /**
     * Android calls this to size typed arrays when it unparcels arrays of this class. size 0 gives
     * an empty array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = createArray(size) as Array<T?>
}
