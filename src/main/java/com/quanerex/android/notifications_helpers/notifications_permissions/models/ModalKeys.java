package com.quanerex.android.notifications_helpers.notifications_permissions.models;

import android.os.Parcelable;

import com.quanerex.android.local.storage.catalog.PropertyId;
import com.quanerex.android.notifications_helpers.typed_modal.models.TypedModalParams;

/**
 * Every subclass must be a TypedModalParams, since both keys cast this to read modalContext. The
 * prefixes keep the date and frequency values separate for each context.
 */
public abstract class ModalKeys implements Parcelable {

    /**
     * Key for the date property in the local storage
     *
     * @return PropertyId
     */
    public final PropertyId getDateKey() {
        return new PropertyId("date_modal_" + ((TypedModalParams) this).getModalContext());
    }

    /**
     * Key for the frequency property in the local storage
     *
     * @return PropertyId
     */
    public final PropertyId getFrequencyKey() {
        return new PropertyId("frequency_modal_" + ((TypedModalParams) this).getModalContext());
    }
}
