/*
 * Immutable model of a searchable picker: labels for the field and its modal search screen, a list
 * of Option choices, the currently chosen Option, and remote-search settings. It can be built
 * directly from values or rebuilt from a Parcel written by writeToParcel, and CREATOR lets Android
 * recreate it. The Parcel layout is positional: eleven strings, the typed Option list, the
 * selected Option, a byte flag and two ints. The Parcel constructor reads them in exactly that
 * order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Searchable implements Parcelable {

    public final String id;

    public final String type;

    public final String trackId;

    public final String title;

    public final String hint;

    public final String helper;

    public final String modalTitle;

    public final String modalHint;

    public final String modalCancelButtonTitle;

    public final String searchBarCancelButtonTitle;

    public final String emptyMessage;

    /**
     * The options offered for selection. After parcelling, a null list stays null.
     */
    public final List<Option> items;

    /**
     * The selected option is parcelled separately from items. After a round trip it is a distinct
     * object, even if it was one of the items.
     */
    public final Option value;

    /**
     * Parcelled as a single byte.
     */
    public final boolean remoteSearch;

    public final int remoteSearchTime;

    public final int maxLines;

    /**
     * Field order here must match writeToParcel step for step. Reading a string where an int was
     * written would shift every later value.
     */
    public Searchable(Parcel parcel) {
        id = parcel.readString();
        type = parcel.readString();
        trackId = parcel.readString();
        title = parcel.readString();
        hint = parcel.readString();
        helper = parcel.readString();
        modalTitle = parcel.readString();
        modalHint = parcel.readString();
        modalCancelButtonTitle = parcel.readString();
        searchBarCancelButtonTitle = parcel.readString();
        emptyMessage = parcel.readString();
        items = parcel.createTypedArrayList(Option.CREATOR);
        value = parcel.readParcelable(Option.class.getClassLoader());
        // The flag is stored as a byte, so any nonzero value reads as true. writeToParcel only
        // stores 0 or 1.
        remoteSearch = parcel.readByte() != 0;
        remoteSearchTime = parcel.readInt();
        maxLines = parcel.readInt();
    }

    /**
     * Builds an instance directly from values. value comes after remoteSearchTime in this
     * parameter list, unlike the field order, so callers must pass arguments by this signature and
     * not by field order.
     */
    public Searchable(String id,
                      String type,
                      String trackId,
                      String title,
                      String hint,
                      String helper,
                      String modalTitle,
                      String modalHint,
                      String modalCancelButtonTitle,
                      String searchBarCancelButtonTitle,
                      String emptyMessage,
                      List<Option> items,
                      boolean remoteSearch,
                      int remoteSearchTime,
                      Option value,
                      int maxLines) {
        // Assignment order here is free, because only writeToParcel and the Parcel constructor fix
        // the serialized layout.
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.title = title;
        this.hint = hint;
        this.helper = helper;
        this.modalTitle = modalTitle;
        this.emptyMessage = emptyMessage;
        this.modalCancelButtonTitle = modalCancelButtonTitle;
        this.searchBarCancelButtonTitle = searchBarCancelButtonTitle;
        this.modalHint = modalHint;
        this.items = items;
        this.value = value;
        this.remoteSearch = remoteSearch;
        this.remoteSearchTime = remoteSearchTime;
        this.maxLines = maxLines;
    }

    @Override
    public String toString() {
        return "Searchable{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", track_id='" + trackId + '\'' +
                ", title='" + title + '\'' +
                ", hint='" + hint + '\'' +
                ", helper='" + helper + '\'' +
                ", modal_title='" + modalTitle + '\'' +
                ", modal_hint='" + modalHint + '\'' +
                ", modal_cancel_button_title='" + modalCancelButtonTitle + '\'' +
                ", search_bar_cancel_button_title='" + searchBarCancelButtonTitle + '\'' +
                ", empty_message='" + emptyMessage + '\'' +
                ", items='" + items + '\'' +
                ", value='" + value + '\'' +
                ", remote_search='" + remoteSearch + '\'' +
                ", remote_search_time='" + remoteSearchTime + '\'' +
                ", max_lines='" + maxLines + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(type);
        parcel.writeString(trackId);
        parcel.writeString(title);
        parcel.writeString(hint);
        parcel.writeString(helper);
        parcel.writeString(modalTitle);
        parcel.writeString(modalHint);
        parcel.writeString(modalCancelButtonTitle);
        parcel.writeString(searchBarCancelButtonTitle);
        parcel.writeString(emptyMessage);
        parcel.writeTypedList(items);
        // Unlike items, the selected Option is written with its class name, so readParcelable can
        // restore it or return null.
        parcel.writeParcelable(value,flags);
        parcel.writeByte((byte) (remoteSearch ? 1 : 0));
        parcel.writeInt(remoteSearchTime);
        parcel.writeInt(maxLines);
    }

    public static final Creator<Searchable> CREATOR = new Creator<Searchable>() {
        @Override
        public Searchable createFromParcel(Parcel in) {
            return new Searchable(in);
        }

        @Override
        public Searchable[] newArray(int size) {
            return new Searchable[size];
        }
    };

}
