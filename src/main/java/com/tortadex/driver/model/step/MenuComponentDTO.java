/*
 * Holds an ordered list of menu item data and parcels it as a count followed by each item. The
 * constructor rebuilds the list in that same order.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.menu.MenuItemComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.List;

@Model
public class MenuComponentDTO implements Parcelable {
    public static final Parcelable.Creator<MenuComponentDTO> CREATOR = new ParcelCreatorDispatcher(0);
    /**
     * Initialized at declaration, so the list is never null, and getItems hands back this same
     * mutable list.
     */
    private final List<MenuItemComponentDataDTO> items = new ArrayList();

    public MenuComponentDTO(Parcel parcel) {
        int readInt = parcel.readInt();
        // A count of zero or less leaves the list empty.
        if (readInt > 0) {
            for (int i = 0; i < readInt; i++) {
                this.items.add(parcel.readParcelable(MenuItemComponentDataDTO.class.getClassLoader()));
            }
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("MenuComponentDTO{items=").append(this.items).append('}').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        List<MenuItemComponentDataDTO> list = this.items;
        if (list == null) {
            parcel.writeInt(0);
            return;
        }
        // Example: two items write 2, then item one, then item two, which the constructor reads
        // back as a two-element list in the same order.
        parcel.writeInt(list.size());
        for (MenuItemComponentDataDTO item : this.items) {
            parcel.writeParcelable(item, i);
        }
    }

    public final List<MenuItemComponentDataDTO> getItems() {
        return this.items;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
