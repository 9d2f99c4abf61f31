/*
 * Abstract base for event actions holding a public id and a typed value. Its annotations declare
 * id as the type property, the three NAME constants as subtype names, and UnknownEventAction as
 * the default implementation.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.commons.serialization.annotations.SubType;
import com.quanerex.android.commons.serialization.annotations.SubTypes;
import com.quanerex.android.commons.serialization.annotations.TypeInfo;

@Model
@TypeInfo(property = "id", defaultImpl = UnknownEventAction.class)
@SubTypes({
        @SubType(name = ChangeVisibilityAction.NAME, value = ChangeVisibilityAction.class),
        @SubType(name = ChangeEnableStatusAction.NAME, value = ChangeEnableStatusAction.class),
        @SubType(name = ConnectionAction.NAME_CONTINUE, value = ConnectionAction.class)
})
public abstract class OnEventActionDTO<V extends OnEventActionValueDTO> implements Parcelable {

    // Left public and non-final so each subclass's Parcel constructor can assign it directly.
    public String id;
    public V value;

    @Override
    public String toString() {
        return "OnEventActionDTO{" +
                "id='" + id + '\'' +
                ", value=" + value +
                '}';
    }
}
