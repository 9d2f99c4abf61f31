/*
 * Holds four margin sizes as strings and turns a size name into an Android dimension resource id.
 * getLeftMarginDimen and getRightMarginDimen both pass their field to getDimenForSize. The Parcel
 * constructor and writeToParcel use the order top, bottom, left, right.
 */
package com.tortadex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.R;
import com.quanerex.android.commons.core.utils.CountryConfigManager;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class MarginDTO implements Parcelable {

    public final String right;

    public final String left;

    public final String bottom;

    public final String top;

    public MarginDTO(final Parcel in) {
        this.top = in.readString();
        this.bottom = in.readString();
        this.left = in.readString();
        this.right = in.readString();
    }

    /**
     * Returns a resource id, not a pixel value. Null or empty input, and any name outside the five
     * known ones, gives the default margin. Matching ignores case, so "Large" lowercases to
     * "large" and yields the large margin.
     */
    public final int getDimenForSize(String sizeMargin) {
        if (TextUtils.isEmpty(sizeMargin)) {
            return R.dimen.melidriver_layout_margin_default;
        }

        // Lowercases with the locale from CountryConfigManager, so case folding follows that
        // locale's rules.
        switch (sizeMargin.toLowerCase(CountryConfigManager.getLocale())) {
            case "small":
                return R.dimen.melidriver_layout_margin_small;
            case "medium":
                return R.dimen.melidriver_layout_margin_medium;
            case "large":
                return R.dimen.melidriver_layout_margin_large;
            case "xlarge":
                return R.dimen.melidriver_layout_margin_xl;
            case "xxlarge":
                return R.dimen.melidriver_layout_margin_xxl;
            default:
                return R.dimen.melidriver_layout_margin_default;
        }
    }

    //region EQUALS-HASHCODE-TOSTRING

    @Override
    public String toString() {
        return "MarginDTO{" +
                "top='" + top + '\'' +
                ", bottom='" + bottom + '\'' +
                ", left='" + left + '\'' +
                ", right='" + right + '\'' +
                '}';
    }

    //endregion EQUALS-HASHCODE-TOSTRING

    //region COMMONS

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel destination, final int flags) {
        // This order differs from the field declarations. What must match is the read order in the
        // Parcel constructor.
        destination.writeString(this.top);
        destination.writeString(this.bottom);
        destination.writeString(this.left);
        destination.writeString(this.right);
    }

    public static final Parcelable.Creator<MarginDTO> CREATOR = (Parcelable.Creator) new ModelParcelCreator(17);

    //endregion COMMONS

    //region GETTERS AND SETTERS

    public final int getLeftMarginDimen() {
        return getDimenForSize(left);
    }

    public final int getRightMarginDimen() {
        return getDimenForSize(right);
    }

    //endregion GETTERS AND SETTERS
}
