/*
 * Holds how an asset's figure is drawn: corner radius, stroke, overlay and fade flags, and
 * animation timing, all carried through an Android Parcel. Values come in through the parcel
 * constructor. Afterwards only disableFadeInAnimation changes state, by clearing the fade-in flag,
 * and every other field is read through getters.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class FigureConfigurationModel() : Parcelable {

    private var radius = 0F
    private var strokeWidth = 0
    /**
     * Nullable: writeString and readString carry null as null, so getStrokeColor may return null
     * after a round trip.
     */
    private var strokeColor: String? = null
    private var reDraw = false
    private var invertOverlay = false
    private var doFadeInAnimation = false
    private var removeFadeOnNext = false
    /**
     * Defaults to true, unlike the other flags, so an instance made with the no-argument
     * constructor reports true. The parcel constructor overwrites it with the stored byte.
     */
    private var saveReference = true
    private var animationDuration = 0L
    /** The asset draws its figure over the camera preview. */
    var isEnabled = false
        private set

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is a float, an int, a string, five flag bytes, a long, then the enabled flag byte. The parcel
     * constructor must read in exactly this order, or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(radius)
        parcel.writeInt(strokeWidth)
        parcel.writeString(strokeColor)
        parcel.writeByte(if (reDraw) 1 else 0)
        parcel.writeByte(if (invertOverlay) 1 else 0)
        parcel.writeByte(if (doFadeInAnimation) 1 else 0)
        parcel.writeByte(if (removeFadeOnNext) 1 else 0)
        parcel.writeByte(if (saveReference) 1 else 0)
        parcel.writeLong(animationDuration)
        parcel.writeByte(if (isEnabled) 1 else 0)
    }

    /**
     * Each flag comes back true for any nonzero byte, so a stored 1 becomes true and 0 becomes
     * false.
     */
    constructor(parcel: Parcel) : this() {
        radius = parcel.readFloat()
        strokeWidth = parcel.readInt()
        strokeColor = parcel.readString()
        reDraw = parcel.readByte() != 0.toByte()
        invertOverlay = parcel.readByte() != 0.toByte()
        doFadeInAnimation = parcel.readByte() != 0.toByte()
        removeFadeOnNext = parcel.readByte() != 0.toByte()
        saveReference = parcel.readByte() != 0.toByte()
        animationDuration = parcel.readLong()
        isEnabled = parcel.readByte() != 0.toByte()
    }

    fun getAnimationDuration(): Long {
        return animationDuration
    }

    fun isDoFadeInAnimation(): Boolean {
        return doFadeInAnimation
    }

    fun isInvertOverlay(): Boolean {
        return invertOverlay
    }

    fun getRadius(): Float {
        return radius
    }

    fun isReDraw(): Boolean {
        return reDraw
    }

    fun isRemoveFadeOnNext(): Boolean {
        return removeFadeOnNext
    }

    fun isSaveReference(): Boolean {
        return saveReference
    }

    fun getStrokeColor(): String? {
        return strokeColor
    }

    fun getStrokeWidth(): Int {
        return strokeWidth
    }

    /**
     * Only clears the flag. Nothing in this class sets it back to true, so a disabled instance
     * stays disabled.
     */
    fun disableFadeInAnimation() {
        this.doFadeInAnimation = false
    }

    companion object {
        @JvmField val CREATOR = FigureConfigurationModelCreator()
    }
}
