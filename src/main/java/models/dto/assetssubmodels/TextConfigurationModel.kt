package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class TextConfigurationModel() : Parcelable {

    private var style: String? = null

    private var fontWeight: String? = null

    private var textAlign: String? = null

    /** Whether a dynamic text stays shown once the camera step is on. */
    var displayOnCamera: Boolean = false
        private set

    /**
     * Builds the model directly instead of from a parcel. Every argument may be null and is stored
     * as given.
     */
    constructor(
        style: String?,
        fontWeight: String?,
        textAlign: String?
    ) : this() {
        this.style = style
        this.fontWeight = fontWeight
        this.textAlign = textAlign
    }

    fun getFontWeight(): String? {
        return fontWeight
    }

    fun getStyle(): String? {
        return style
    }

    fun getTextAlign(): String? {
        return textAlign
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Three nullable strings in the order style, fontWeight, textAlign, then displayOnCamera as a
     * byte. The parcel constructor reads them in the same order, and a null written comes back
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(fontWeight)
        parcel.writeString(textAlign)
        parcel.writeByte(if (displayOnCamera) 1 else 0)
    }

    constructor(parcel: Parcel) : this() {
        style = parcel.readString()
        fontWeight = parcel.readString()
        textAlign = parcel.readString()
        displayOnCamera = parcel.readByte() != 0.toByte()
    }

    companion object {
        @JvmField val CREATOR = TextConfigurationModelCreator()
    }

}
