/*
 * Abstract base for step models. The annotations declare ui_type as the property that chooses the
 * concrete subclass, map five layout names to their step classes, and name DefaultStepDTO as the
 * default implementation. Its Parcel constructor only passes the parcel on to BaseStepDTO.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;

import com.tortadex.driver.model.list.DeliveryStepDTO;
import com.tortadex.driver.model.signature.SignatureStepDTO;
import com.tortadex.driver.model.step.congrats.CongratsStepDTO;
import com.tortadex.driver.model.step.scanerror.NotDeliverTimerStepDTO;
import com.quanerex.android.commons.serialization.annotations.TypeInfo;

/**
 * Example: a ui_type of signature_layout maps to SignatureStepDTO, while DefaultStepDTO is the
 * declared default implementation for other cases.
 */
@TypeInfo(
    defaultImpl = DefaultStepDTO.class,
    property = "ui_type"
)
@com.quanerex.android.commons.serialization.annotations.SubTypes({@com.quanerex.android.commons.serialization.annotations.SubType(
    name = "delivery_list_layout",
    value = DeliveryStepDTO.class
), @com.quanerex.android.commons.serialization.annotations.SubType(
    name = "signature_layout",
    value = SignatureStepDTO.class
), @com.quanerex.android.commons.serialization.annotations.SubType(
    name = "congrats_layout",
    value = CongratsStepDTO.class
), @com.quanerex.android.commons.serialization.annotations.SubType(
    name = "not_deliver_timer_layout",
    value = NotDeliverTimerStepDTO.class
), @com.quanerex.android.commons.serialization.annotations.SubType(
    name = "deeplink_layout",
    value = DeeplinkStepDTO.class
)})
public abstract class StepDTO extends BaseStepDTO {
    public StepDTO(Parcel parcel) {
        super(parcel);
    }
}
