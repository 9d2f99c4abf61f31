/*
 * Describes an asset's progress bar and its dynamic text: colors, a progress range, animation and
 * fade flags, delays and text animation sides, all passed through an Android Parcel. writeToParcel
 * and the parcel constructor share one field order, and the getters and is-properties expose the
 * values. setProgressFrom is the one method that changes state after construction, letting callers
 * move the start of the range.
 */
package models.dto.assetssubmodels

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ProgressBarConfigurationModel() : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is two strings, two ints, five flag bytes, a long, one flag byte, two strings, a
     * long, then four flag bytes. The parcel constructor reads this same sequence, so a field
     * added or moved here must be added or moved there in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeString(progressColor)
        parcel.writeInt(progressFrom)
        parcel.writeInt(progressTo)
        parcel.writeByte(if (doAnimation) 1 else 0)
        parcel.writeByte(if (showSpinner) 1 else 0)
        parcel.writeByte(if (rebuild) 1 else 0)
        parcel.writeByte(if (doFade) 1 else 0)
        parcel.writeByte(if (changeColorFirst) 1 else 0)
        parcel.writeLong(delayBetweenAction)
        parcel.writeByte(if (trackAsset) 1 else 0)
        parcel.writeString(textAnimationSideIn)
        parcel.writeString(textAnimationSideOut)
        parcel.writeLong(textAnimationDuration)
        parcel.writeByte(if (isCentered) 1 else 0)
        parcel.writeByte(if (isHidden) 1 else 0)
        parcel.writeByte(if (isVisible) 1 else 0)
        parcel.writeByte(if (isImmediate) 1 else 0)
    }

    private var backgroundColor: String? = null
    private var progressColor: String? = null
    /**
     * No check ties progressFrom to progressTo, so a range of 80 to 20 is stored as given.
     */
    private var progressFrom = 0
    private var progressTo = 0
    private var doAnimation = false
    private var showSpinner = false
    private var rebuild = false
    private var doFade = false
    private var changeColorFirst = false
    private var delayBetweenAction = 0L
    private var trackAsset = false
    /**
     * The default "center" also serves as the fallback when the parcel holds null here, which lets
     * the getter return a non-null String.
     */
    private var textAnimationSideIn = "center"
    private var textAnimationSideOut = "center"
    private var textAnimationDuration = 0L
    /** Dynamic text of the asset is centered on the camera when no progress bar shows it. */
    var isCentered = false
        private set
    /** The progress bar stays hidden for this asset; its text goes to the dynamic text instead. */
    var isHidden = false
        private set
    /** The dynamic text is shown on the intro screen too. */
    var isVisible = false
        private set
    /** The asset's delayed action runs at once instead of after the progress animation. */
    var isImmediate = false
        private set

    fun getBackgroundColor(): String? {
        return backgroundColor
    }

    fun isChangeColorFirst(): Boolean {
        return changeColorFirst
    }

    fun getDelayBetweenAction(): Long {
        return delayBetweenAction
    }

    fun isDoAnimation(): Boolean {
        return doAnimation
    }

    fun isDoFade(): Boolean {
        return doFade
    }

    fun getProgressColor(): String? {
        return progressColor
    }

    fun getProgressFrom(): Int {
        return progressFrom
    }

    fun getProgressTo(): Int {
        return progressTo
    }

    fun isRebuild(): Boolean {
        return rebuild
    }

    fun isShowSpinner(): Boolean {
        return showSpinner
    }

    constructor(parcel: Parcel) : this() {
        backgroundColor = parcel.readString()
        progressColor = parcel.readString()
        progressFrom = parcel.readInt()
        progressTo = parcel.readInt()
        doAnimation = parcel.readByte() != 0.toByte()
        showSpinner = parcel.readByte() != 0.toByte()
        rebuild = parcel.readByte() != 0.toByte()
        doFade = parcel.readByte() != 0.toByte()
        changeColorFirst = parcel.readByte() != 0.toByte()
        delayBetweenAction = parcel.readLong()
        trackAsset = parcel.readByte() != 0.toByte()
        // readString gives null for a null written string. The elvis then keeps the current value,
        // so a stored null yields "center" rather than null.
        textAnimationSideIn = parcel.readString() ?: textAnimationSideIn
        textAnimationSideOut = parcel.readString() ?: textAnimationSideOut
        textAnimationDuration = parcel.readLong()
        isCentered = parcel.readByte() != 0.toByte()
        isHidden = parcel.readByte() != 0.toByte()
        isVisible = parcel.readByte() != 0.toByte()
        isImmediate = parcel.readByte() != 0.toByte()
    }

    fun getTextAnimationDuration(): Long {
        return textAnimationDuration
    }

    fun getTextAnimationSideIn(): String {
        return textAnimationSideIn
    }

    fun getTextAnimationSideOut(): String {
        return textAnimationSideOut
    }

    /**
     * No bounds check; the value replaces the stored start and is what a later writeToParcel
     * writes.
     */
    fun setProgressFrom(progressFrom: Int) {
        this.progressFrom = progressFrom
    }

    companion object {
        @JvmField val CREATOR = ProgressBarConfigurationModelCreator()
    }

}
