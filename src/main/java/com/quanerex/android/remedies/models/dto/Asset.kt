/*
 * Describes one display element of a screen and carries it across Android components as a
 * Parcelable. The element holds text, image, color, an action, and configuration objects for size,
 * margin, alignment, progress bar, text, figure and animation. Each configuration starts as a
 * default instance, and a null read from the Parcel keeps that default, so none of them is ever
 * null. The class is open, but describeContents and writeToParcel are final, which fixes the
 * Parcel layout for any subclass. The companion named CREATOR supplies the static creator that
 * Android requires.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import models.dto.assetssubmodels.AlignConfigurationModel
import models.dto.assetssubmodels.AnimationConfigurationModel
import models.dto.assetssubmodels.FigureConfigurationModel
import models.dto.assetssubmodels.IntoConfigurationModel
import models.dto.assetssubmodels.MarginConfigurationModel
import models.dto.assetssubmodels.ProgressBarConfigurationModel
import models.dto.assetssubmodels.SizeConfigurationModel
import models.dto.assetssubmodels.TextConfigurationModel

@Model
open class Asset() : Parcelable {
    private var container: String? = null
    private var type: String? = null
    private var value: String? = null
    private var color: String? = null
    private var text: String? = null
    private var image: String? = null
    private var symphonicValue: String? = null
    /**
     * Defaults to true, so an asset counts as shown unless a false value is read in.
     */
    private var isShowed: Boolean = true
    private var voiceGuidanceSound: String? = null
    /** The content description of the asset's image, as the server sends it. */
    var accessibilityText: String? = null
    /** The action a tap on the asset runs, and the step action that follows it. */
    private var action: String? = null
    private var stepAction: String? = null
    /**
     * Default instances keep every configuration non-null even when the source leaves it out.
     */
    private var intoConfiguration = IntoConfigurationModel()
    private var sizeConfiguration = SizeConfigurationModel()
    private var marginConfiguration = MarginConfigurationModel()
    private var alignConfiguration = AlignConfigurationModel()
    private var progressBarConfiguration = ProgressBarConfigurationModel()
    private var textConfiguration = TextConfigurationModel()
    private var figureConfiguration = FigureConfigurationModel()
    /**
     * Readable from outside but reassigned only inside this class, which happens in the Parcel
     * constructor.
     */
    var animation = AnimationConfigurationModel()
        private set

    /**
     * A value of 0 declares that the flattened form holds no file descriptors.
     */
    final override fun describeContents(): Int = 0

    /**
     * Write order differs from declaration order: action and stepAction come after the
     * configurations and before animation, and the Parcel constructor mirrors exactly that
     * sequence.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(container)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(color)
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(symphonicValue)
        // Stored as one byte; the reader treats any nonzero byte as true.
        parcel.writeByte(if (isShowed) 1 else 0)
        parcel.writeString(voiceGuidanceSound)
        parcel.writeString(accessibilityText)
        parcel.writeParcelable(intoConfiguration, flags)
        parcel.writeParcelable(sizeConfiguration, flags)
        parcel.writeParcelable(marginConfiguration, flags)
        parcel.writeParcelable(alignConfiguration, flags)
        parcel.writeParcelable(progressBarConfiguration, flags)
        parcel.writeParcelable(textConfiguration, flags)
        parcel.writeParcelable(figureConfiguration, flags)
        parcel.writeString(action)
        parcel.writeString(stepAction)
        parcel.writeParcelable(animation, flags)
    }

    constructor(parcel: Parcel) : this() {
        container = parcel.readString()
        type = parcel.readString()
        value = parcel.readString()
        color = parcel.readString()
        text = parcel.readString()
        image = parcel.readString()
        symphonicValue = parcel.readString()
        isShowed = parcel.readByte() != 0.toByte()
        voiceGuidanceSound = parcel.readString()
        accessibilityText = parcel.readString()
        // A null parcelable keeps the default created by the primary constructor instead of
        // storing null.
        intoConfiguration = parcel.readParcelable(IntoConfigurationModel::class.java.classLoader)
            ?: intoConfiguration
        sizeConfiguration = parcel.readParcelable(SizeConfigurationModel::class.java.classLoader)
            ?: sizeConfiguration
        marginConfiguration =
            parcel.readParcelable(MarginConfigurationModel::class.java.classLoader)
                ?: marginConfiguration
        alignConfiguration = parcel.readParcelable(AlignConfigurationModel::class.java.classLoader)
            ?: alignConfiguration
        progressBarConfiguration = parcel.readParcelable(ProgressBarConfigurationModel::class.java.classLoader)
            ?: progressBarConfiguration
        textConfiguration =
            parcel.readParcelable(TextConfigurationModel::class.java.classLoader)
                ?: textConfiguration
        figureConfiguration =
            parcel.readParcelable(FigureConfigurationModel::class.java.classLoader)
                ?: figureConfiguration
        action = parcel.readString()
        stepAction = parcel.readString()
        // Animation is last in the stream; a field added on either side needs the matching
        // position on the other.
        animation = parcel.readParcelable(AnimationConfigurationModel::class.java.classLoader)
            ?: animation
    }

    fun getAction() = action

    fun getAlignConfiguration() = alignConfiguration

    fun getColor() = color

    fun getContainer() = container

    fun getFigureConfiguration() = figureConfiguration

    fun getImage() = image

    fun getIntoConfiguration() = intoConfiguration

    fun getMarginConfiguration() = marginConfiguration

    fun getProgressBarConfiguration() = progressBarConfiguration

    fun getSizeConfiguration() = sizeConfiguration

    fun getStepAction() = stepAction

    fun getSymphonicValue() = symphonicValue

    fun getText() = text

    fun getTextConfiguration() = textConfiguration

    fun getType() = type

    fun getValue() = value

    fun getVoiceGuidanceSound() = voiceGuidanceSound

    fun isShowed(): Boolean {
        return isShowed
    }

    /**
     * Named CREATOR, so Kotlin emits it as the static CREATOR field that Android looks up when it
     * rebuilds an Asset from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Asset> {
        override fun createFromParcel(parcel: Parcel): Asset {
            return Asset(parcel)
        }

        /**
         * Returns the requested number of null slots for the caller to fill.
         */
        override fun newArray(size: Int): Array<Asset?> {
            return arrayOfNulls(size)
        }
    }
}
