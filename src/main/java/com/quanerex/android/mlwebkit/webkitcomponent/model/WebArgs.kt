/*
 * Parcelable model of a page's web app info, split into optional performance and governance
 * sections. fromArgs builds it from the map the bridge delivers by converting it to JSON and back,
 * and writeToParcel writes each section after a presence flag.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.hub.data.model.ModelParcelCreator

data class WebArgs(
    @SerializedName("performance") val performance: WebArgsPerformance?,
    @SerializedName("governance") val governance: WebArgsGovernance?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 or 1 flag comes before each section so a reader knows whether section data follows;
        // the order is performance, then governance.
        if (performance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            performance.writeToParcel(out, flags)
        }
        if (governance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            governance.writeToParcel(out, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = ModelParcelCreator<WebArgs>(27)

        /**
         * Reads the page's web app info (a map as the bridge delivers it) into its two sections.
         */
        @JvmStatic
        fun fromArgs(args: Any): WebArgs? {
            val gson = GsonProvider.getGson()
            // The round trip turns an untyped map into typed objects matched by SerializedName
            // keys; absent sections become null.
            return gson.fromJson(gson.toJson(args), WebArgs::class.java)
        }
    }
}
