/*
 * Defines a historical table component type that adds no fields to ListDTO. It has its own NAME
 * and creator, and it unparcels entirely through the ListDTO constructor.
 */
package com.tortadex.driver.model.components.historical;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.deliverylist.ListDTO;
import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class HistoricalListDTO extends ListDTO {

    public static final String NAME = "historical_table_component";
    public static final Parcelable.Creator<HistoricalListDTO> CREATOR = new ModelParcelCreator(20);

    public HistoricalListDTO(final Parcel parcel) {
        super(parcel);
    }
}
