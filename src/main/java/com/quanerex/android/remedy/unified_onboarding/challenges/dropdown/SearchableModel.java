/*
 * Holds a field whose value is chosen from options, either from the local list or by remote search
 * when remoteSearch is set, and carries it across a Parcel. The chosen Option is the field's
 * state: getName, getSelectedId and getIdValue all return its id, and the text getters read its
 * title, description and extra JSON, each null while nothing is chosen. Because the class
 * implements NamedOutput, a challenge can read the chosen id as the field's output. writeToParcel
 * and the Parcel constructor must stay in step, field by field and in the same order.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.dropdown;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;
import com.quanerex.android.remedy.unified_onboarding.core.output.NamedOutput;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * A field whose value is picked from a list of options in a search dialog, locally or by remote
 * search. The picked option is the field's output: its id is what the challenge sends.
 */
public final class SearchableModel implements NamedOutput, Parcelable {

    public static final Parcelable.Creator<SearchableModel> CREATOR = (Parcelable.Creator) new TraceParcelCreator(26);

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
    public final List<Option> options;
    /**
     * This field is mutable, unlike most others, so a pick from the search dialog can be stored
     * after construction; null means nothing is picked.
     */
    public Option selectedOption;
    /** A result picked by remote search that is not one of the options. */
    public Parcelable selectedResult;
    public final boolean remoteSearch;
    public final int remoteSearchTime;
    public final int maxLines;

    public SearchableModel(String id, String type, String trackId, String title, String hint, String helper,
                           String modalTitle, String modalHint, String modalCancelButtonTitle,
                           String searchBarCancelButtonTitle, String emptyMessage, List options,
                           Option selectedOption, Parcelable selectedResult, boolean remoteSearch,
                           int remoteSearchTime, int maxLines) {
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.title = title;
        this.hint = hint;
        this.helper = helper;
        this.modalTitle = modalTitle;
        this.modalHint = modalHint;
        this.modalCancelButtonTitle = modalCancelButtonTitle;
        this.searchBarCancelButtonTitle = searchBarCancelButtonTitle;
        this.emptyMessage = emptyMessage;
        // A null list becomes an empty ArrayList, so callers of getOptions get a list even when
        // none was given.
        this.options = options == null ? new ArrayList<Option>() : options;
        this.selectedOption = selectedOption;
        this.selectedResult = selectedResult;
        this.remoteSearch = remoteSearch;
        this.remoteSearchTime = remoteSearchTime;
        this.maxLines = maxLines;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one side
     * must be made on the other as well.
     */
    public SearchableModel(Parcel parcel) {
        this.id = parcel.readString();
        this.type = parcel.readString();
        this.trackId = parcel.readString();
        this.title = parcel.readString();
        this.hint = parcel.readString();
        this.helper = parcel.readString();
        this.modalTitle = parcel.readString();
        this.modalHint = parcel.readString();
        this.modalCancelButtonTitle = parcel.readString();
        this.searchBarCancelButtonTitle = parcel.readString();
        this.emptyMessage = parcel.readString();
        this.options = parcel.createTypedArrayList(Option.CREATOR);
        // Pairs with the flag written for selectedOption: 0 means null, and otherwise the Option
        // body follows. It is read with Option's own CREATOR because no class name was written
        // before it.
        this.selectedOption = parcel.readInt() != 0 ? Option.CREATOR.createFromParcel(parcel) : null;
        // writeParcelable stores the class name first, so any Parcelable type can come back here,
        // loaded with this class's loader; a null result that was written reads back as null.
        this.selectedResult = parcel.readParcelable(SearchableModel.class.getClassLoader());
        this.remoteSearch = parcel.readInt() != 0;
        this.remoteSearchTime = parcel.readInt();
        this.maxLines = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(trackId);
        dest.writeString(title);
        dest.writeString(hint);
        dest.writeString(helper);
        dest.writeString(modalTitle);
        dest.writeString(modalHint);
        dest.writeString(modalCancelButtonTitle);
        dest.writeString(searchBarCancelButtonTitle);
        dest.writeString(emptyMessage);
        dest.writeTypedList(options);
        // A flag comes before the option: null writes only 0, and a picked option writes 1 and
        // then its own fields.
        if (selectedOption == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            selectedOption.writeToParcel(dest, flags);
        }
        dest.writeParcelable(selectedResult, flags);
        // The boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as
        // true.
        dest.writeInt(remoteSearch ? 1 : 0);
        dest.writeInt(remoteSearchTime);
        dest.writeInt(maxLines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    /** The id of the picked option, or null while nothing is picked. */
    @Override
    public String getName() {
        return getSelectedId();
    }

    public String getSelectedId() {
        return selectedOption == null ? null : selectedOption.id;
    }

    public String getIdValue() {
        return getSelectedId();
    }

    public String getSelectedText() {
        return selectedOption == null ? null : selectedOption.title;
    }

    public String getSubTitle() {
        return selectedOption == null ? null : selectedOption.description;
    }

    public JsonObject getAdditionalInfo() {
        return selectedOption == null ? null : selectedOption.additionalInfo;
    }

    public Option getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(Option option) {
        // Only the option is replaced; selectedResult is left as it is, so a pick here does not
        // clear an earlier remote result.
        this.selectedOption = option;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        // The label and the title are the same text, just as the placeholder and the hint below
        // are.
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getPlaceholder() {
        return hint;
    }

    public String getHelper() {
        return helper;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public boolean isRemoteSearch() {
        return remoteSearch;
    }
}
