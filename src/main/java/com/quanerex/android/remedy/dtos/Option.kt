package com.quanerex.android.remedy.dtos

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The options of an options challenge, with the search box shown over a long list. */
@Parcelize
class Option(
    @SerializedName("values") val values: List<Value>? = null,
    @SerializedName("search_box") val searchBox: SearchBox? = null
) : Parcelable {

    /** The search field of a list and what shows when nothing matches. */
    @Parcelize
    class SearchBox(
        @SerializedName("input_search") val inputSearch: InputSearch? = null,
        @SerializedName("empty_state") val emptyState: EmptyState? = null
    ) : Parcelable

    @Parcelize
    class InputSearch(
        @SerializedName("placeholder") val placeholder: String? = null
    ) : Parcelable

    @Parcelize
    class EmptyState(
        @SerializedName("message") val message: String? = null,
        @SerializedName("icon") val icon: String? = null
    ) : Parcelable
}
